/*
 * Lets the user erase parts of a bitmap that MainActivity leaves in its static eraserBitmap field,
 * then hands the edited result back through static fields of MainActivity and
 * Landscape_MainActivity. onCreate wires the buttons and sliders, starts a remote-config fetch
 * that can change two ad flags, and posts LoadSavedBitmapTask so that setupEditor runs only once
 * the layout has a size. setupEditor scales the bitmap, creates two EraserView instances and
 * stacks them in mainLayout. Every later button click goes through onClick, which swaps icons,
 * shows or hides the slider panels and sets the EraserView mode. The sliders and most buttons read
 * the shared eraserView field and do nothing while it is null.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * The activity is its own click listener. All eight buttons registered in onCreate share onClick,
 * which picks the action by view id.
 */
public class EraserActivity extends Activity implements android.view.View.OnClickListener
{
    public LinearLayout zoomButton;
    /**
     * These three panels are static, so code outside an instance can reach them. Each onCreate
     * reassigns them, so they always hold the views of the most recently created EraserActivity.
     */
    public static LinearLayout offsetLayout;
    public static LinearLayout offsetResLayout;
    public LinearLayout autoButton;
    public LinearLayout manualButton;
    public LinearLayout restoreButton;
    public static LinearLayout thresholdLayout;
    /**
     * Stays null until setupEditor runs with a non-null bitmap. Every slider listener and most
     * click branches check it first, so before loading those controls have no effect.
     */
    private EraserView eraserView;
    /**
     * The unscaled bitmap taken from MainActivity.eraserBitmap. It is kept so that Restore can
     * rebuild the editor from the untouched image.
     */
    Bitmap sourceBitmap;
    /**
     * A copy of sourceBitmap fitted into the layout size minus a 50 pixel margin. eraserView
     * displays it, and the green preview is built from it.
     */
    Bitmap scaledBitmap;
    /**
     * A second EraserView placed below eraserView that holds the green-tinted copy. setupEditor
     * hides it right after adding it, and every button branch keeps it hidden.
     */
    private EraserView previewView;
    private SeekBar radiusSeekBar;
    private SeekBar radiusResSeekBar;
    private SeekBar offsetSeekBar;
    private SeekBar offsetResSeekBar;
    private SeekBar thresholdSeekBar;
    private SeekBar offsetAutoSeekBar;
    /**
     * Width of mainLayout, read in setupEditor. It is only meaningful after layout, which is why
     * loading is posted to the layout rather than run directly.
     */
    int viewWidth;

    private ImageView zoomImage;
    private FrameLayout bottomLayer;
    private ImageView manualImage;
    private ImageView autoImage;
    private ImageView restoreImage;
    private RelativeLayout mainLayout;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Height of mainLayout, read together with viewWidth in setupEditor.
     */
    int viewHeight;
    InterstitialAd adInterstitial;
    /**
     * The ad flags are strings compared case-insensitively with "true". They start as "true" and
     * change only when the remote fetch succeeds.
     */
    String showRestoreAd = "true";
    String showSaveAd = "true";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode together with the zero cacheExpiration passed to fetch below asks for
        // fresh values on every fetch instead of reusing a cached result.
        FirebaseRemoteConfigSettings setting = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();
        remoteConfig.setConfigSettingsAsync(setting);
        // The XML defaults back getString for any key that has no activated fetched value.
        remoteConfig.setDefaultsAsync(R.xml.default_strings);
        long cacheExpiration = 0;

        // fetch is asynchronous and onCreate continues immediately. Any Restore or Save click
        // handled before the listener runs sees the initial "true" values.
        Task<Void> task = remoteConfig.fetch(cacheExpiration);
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // If the fetch fails, nothing here changes and both flags keep their current
                // values.
                if (task.isSuccessful()) {

                    // Activation makes the fetched values visible to getString, and both ad flags
                    // are then overwritten from the two keys.
                    remoteConfig.activate();

                    showRestoreAd = remoteConfig.getString("WF_Restore_BTN");
                    showSaveAd = remoteConfig.getString("WF_Save_Erase_BTN");


                }
            }
        });

        ImageView backButton = (ImageView)this.findViewById(R.id.iv_Back);
        ImageView saveEraseButton = (ImageView)this.findViewById(R.id.iv_save_erase);
        zoomButton = (LinearLayout)this.findViewById(R.id.iv_Zoom);
        restoreButton = (LinearLayout)this.findViewById(R.id.iv_Restore);
        autoButton = (LinearLayout)this.findViewById(R.id.iv_Auto);
        manualButton = (LinearLayout)this.findViewById(R.id.iv_Manual);
        LinearLayout redoButton = (LinearLayout)this.findViewById(R.id.iv_Redo);
        LinearLayout undoButton = (LinearLayout)this.findViewById(R.id.iv_Undo);
        offsetLayout = (LinearLayout)this.findViewById(R.id.lay_offset_seek);
        offsetResLayout = (LinearLayout)this.findViewById(R.id.lay_offset_seekRes);
        radiusSeekBar = (SeekBar)this.findViewById(R.id.radius_seekbar);
        radiusResSeekBar = (SeekBar)this.findViewById(R.id.radius_seekbarRes);
        offsetSeekBar = (SeekBar)this.findViewById(R.id.offset_seekbar);
        offsetResSeekBar = (SeekBar)this.findViewById(R.id.offset_seekbarRes);
        thresholdLayout = (LinearLayout)this.findViewById(R.id.lay_threshold_seek);

        thresholdSeekBar = (SeekBar)this.findViewById(R.id.threshold_seekbar);
        offsetAutoSeekBar = (SeekBar)this.findViewById(R.id.offset_auto);

        mainLayout = (RelativeLayout)this.findViewById(R.id.main_rel);

        restoreImage = (ImageView) this.findViewById(R.id.image_restore);
        zoomImage = (ImageView)this.findViewById(R.id.image_zoom);
        autoImage= (ImageView)this.findViewById(R.id.image_auto);
        manualImage = (ImageView)this.findViewById(R.id.image_manual);
        bottomLayer = (FrameLayout)this.findViewById(R.id.bootmlayer);

        backButton.setOnClickListener(this);
        saveEraseButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);

        // Load the bitmap once the layout has been measured
        mainLayout.post(new LoadSavedBitmapTask());

        // The auto-mode offset slider turns progress into an offset by subtracting 300, so
        // progress 300 means offset 0 and progress 500 means offset 200. The Auto branch of
        // onClick applies the inverse, 300 plus getOffset, when it shows the panel.
        offsetAutoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // fromUser filters out programmatic setProgress calls, so onClick and setupEditor
                // can move this slider without writing back into eraserView. The visibility test
                // skips updates while the view is not showing.
                if (fromUser && eraserView != null && eraserView.getVisibility() == android.view.View.VISIBLE)
                {
                    eraserView.setOffset(progress - 300);
                    eraserView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // The manual-mode offset slider uses the same progress-minus-300 mapping. The Manual
        // branch resyncs it from getOffset before showing its panel.
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser && eraserView != null && eraserView.getVisibility() == android.view.View.VISIBLE)
                {
                    eraserView.setOffset(progress - 300);
                    eraserView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // The offset slider inside offsetResLayout also uses the minus-300 mapping. In this
        // activity its panel is only ever hidden, never shown.
        offsetResSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser && eraserView != null && eraserView.getVisibility() == android.view.View.VISIBLE)
                {
                    eraserView.setOffset(progress - 300);
                    eraserView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // The radius is progress plus 10, so the smallest radius is 10 at progress 0. The default
        // progress of 18 would give 28, but setupEditor sets it programmatically, so this listener
        // does not forward it.
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser && eraserView != null && eraserView.getVisibility() == android.view.View.VISIBLE)
                {
                    eraserView.setRadius(progress + 10);
                    eraserView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });


        // The slider in the other panel uses the same plus-10 radius mapping, and both sliders
        // write to the same eraserView radius.
        radiusResSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser && eraserView != null && eraserView.getVisibility() == android.view.View.VISIBLE)
                {
                    eraserView.setRadius(progress + 10);
                    eraserView.invalidate();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });


        // The threshold is 10 minus negative progress, that is 10 plus progress, so progress 20
        // gives 30. Unlike the offset and radius handlers, this one does not call invalidate.
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser && eraserView != null && eraserView.getVisibility() == android.view.View.VISIBLE)
                    eraserView.setThreshold(10 - -seekBar.getProgress());
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });

        // Creates the interstitial and starts loading it at once, so it may be ready by the time
        // Restore or Save asks for it. The ad unit id comes from a string resource.
        try{
            adInterstitial = new InterstitialAd(EraserActivity.this);
            adInterstitial.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adInterstitial.loadAd(adRequest);
        } catch (Exception e) {e.printStackTrace();}

        // Every override either calls the superclass or is empty, so load results change no state
        // here. showAd checks isLoaded on its own before showing.
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }

    /**
     * Builds the editing views for a bitmap and is called both from LoadSavedBitmapTask on first
     * load and from Restore. Each call creates two new EraserView instances and clears mainLayout,
     * so the previous views and anything they hold are dropped. A null bitmap leaves everything
     * unchanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupEditor(Bitmap bitmap)
    {
        if (bitmap != null) {
            eraserView = new EraserView(this);
            previewView = new EraserView(this);
            viewWidth = mainLayout.getWidth();
            viewHeight = mainLayout.getHeight();

            // Retry once if scaling runs out of memory
            try {
                // Fits the image into a box 50 pixels smaller than the layout in each direction,
                // so a 1080 by 1600 layout gives a 1030 by 1550 box. If both attempts run out of
                // memory, scaledBitmap keeps its earlier value, which is null on the first call,
                // and the views get no image.
                scaledBitmap = BitmapScaler.scaleBitmapToFit(bitmap,viewWidth-50,viewHeight-50);
            } catch (OutOfMemoryError e) {
                try {
                    scaledBitmap = BitmapScaler.scaleBitmapToFit(bitmap,viewWidth-50,viewHeight-50);
                } catch (OutOfMemoryError ee) {
                    ee.printStackTrace();
                }
            }
            if (scaledBitmap != null) {
                eraserView.setImageBitmap(scaledBitmap);
                previewView.setImageBitmap(createOverlay(scaledBitmap));
            }

            // The editor starts in mode 0 with the mask off, which is the same state the Zoom
            // button selects.
            eraserView.setShowMask(false);
            eraserView.setMode(0);
            eraserView.invalidate();
            // These slider resets are programmatic, so the fromUser check keeps them from reaching
            // eraserView. The positions still read as offset 200 on offsetSeekBar, offset 0 on the
            // Res slider, and radius 28 on both radius sliders.
            offsetSeekBar.setProgress(500);
            offsetResSeekBar.setProgress(300);
            radiusSeekBar.setProgress(18);
            radiusResSeekBar.setProgress(18);
            thresholdSeekBar.setProgress(20);
            // Pins the parent layout to its current measured size by giving it new layout params
            // of exactly that width and height.
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.main_rel_parent);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(relativeLayout.getWidth(), relativeLayout.getHeight());

            // Removes the previous views and resets any scale on mainLayout before adding the new
            // pair. previewView is added first, so eraserView draws on top of it.
            mainLayout.removeAllViews();
            mainLayout.setScaleX(1.0F);
            mainLayout.setScaleY(1.0F);
            mainLayout.addView(previewView);
            mainLayout.addView(eraserView);

            relativeLayout.setLayoutParams(layoutParams);

            // previewView is given mode 5 and is then hidden, so it stays in the layout but is
            // invisible.
            previewView.setMode(5);
            previewView.setShowMask(false);
            eraserView.invalidate();
            if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                previewView.setVisibility(ImageView.GONE);
            }
            eraserView.setShowMask(false);
            // Touches on mainLayout go to EraserTouchListener, which is installed again on every
            // rebuild.
            mainLayout.setOnTouchListener(new EraserTouchListener());
            eraserView.setMode(0);
            eraserView.invalidate();
        }
    }

    // Returns a copy of the bitmap tinted with a translucent green layer
    public Bitmap createOverlay(Bitmap bitmap)
    {
        // Stays null when the input is null or when allocation runs out of memory, so callers
        // receive null in both cases. The source bitmap is only read.
        Bitmap overlay = null;
        if (bitmap != null) {
            try {
                // The copy matches the source in width, height and config, so the tint does not
                // change the image size.
                overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(overlay);
                Paint paint = new Paint();
                paint.setColor(Color.GREEN);
                // Alpha 90 of 255 is about 35 percent. drawPaint after drawBitmap lays the green
                // over the whole canvas, including pixels that were transparent in the source.
                paint.setAlpha(90);
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawPaint(paint);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        return overlay;
    }

    @Override
    public void onClick(View view)
    {
        // The animation slides from 200 pixels below into place. Restore, Auto and Manual give it
        // 500 ms and fillAfter before running it on the bottom panel, while Zoom does not use it.
        Animation slide = new TranslateAnimation(
                0.0f, 0.0f,
                200f, 0.0f);

        switch (view.getId())
        {
            case R.id.iv_Redo:

                // A non-cancellable dialog blocks input while redo runs. The worker thread posts
                // RedoTask to the UI thread, waits 500 ms, then dismisses the dialog if it is
                // still showing, so the dialog stays up for about half a second.
                final ProgressDialog progressDialog = ProgressDialog.show(EraserActivity.this, "", getString(R.string.redoing)+"...", true);
                progressDialog.setCancelable(false);

                (new Thread()
                {
                    public void run()
                    {
                        try {
                            runOnUiThread(new RedoTask());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }

                    class RedoTask implements Runnable
                    {
                        public void run()
                        {
                            // On a NullPointerException the redo is tried once more, and a second
                            // failure is only logged.
                            try {
                                if (eraserView != null)
                                    eraserView.redo();
                            } catch (NullPointerException e) {
                                try {
                                    if (eraserView != null) {
                                        eraserView.redo();
                                    }
                                } catch (NullPointerException ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();

                break;
            case R.id.iv_Undo:
                // Undo follows the same dialog, thread and 500 ms pause as redo, but posts undo to
                // the UI thread.
                final ProgressDialog undoProgressDialog = ProgressDialog.show(EraserActivity.this, "", getString(R.string.undoing)+"...", true);
                undoProgressDialog.setCancelable(false);

                (new Thread()
                {
                    public void run()
                    {
                        try {
                            runOnUiThread(new UndoTask());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (undoProgressDialog.isShowing()) {
                            undoProgressDialog.dismiss();
                        }

                    }

                    class UndoTask implements Runnable
                    {
                        public void run()
                        {
                            // As with redo, a NullPointerException leads to one more attempt, and
                            // a second failure is only logged.
                            try {
                                if (eraserView != null)
                                    eraserView.undo();
                            } catch (NullPointerException e) {
                                try {
                                    if (eraserView != null) {
                                        eraserView.undo();
                                    }
                                } catch (NullPointerException ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
                break;
            case R.id.iv_Restore:
                // Restore may show the interstitial before rebuilding, depending on the remote
                // restore flag.
                if (showRestoreAd.equalsIgnoreCase("true")){
                    showAd();
                }


                // Every mode branch sets all four icons, so the look of the bar depends only on
                // the last button pressed.
                manualImage.setImageResource(R.drawable.erase);
                autoImage.setImageResource(R.drawable.auto1);
                restoreImage.setImageResource(R.drawable.reset);
                zoomImage.setImageResource(R.drawable.zoom1);

                if (thresholdLayout.getVisibility() == android.view.View.VISIBLE)
                    thresholdLayout.setVisibility(android.view.View.GONE);

                if (offsetLayout.getVisibility() == android.view.View.VISIBLE)
                    offsetLayout.setVisibility(android.view.View.GONE);

                // Rebuilds from the unscaled source, which replaces both EraserView instances.
                // When nothing was loaded, sourceBitmap is null and the editor is left as it is.
                if (sourceBitmap != null) {
                    setupEditor(sourceBitmap);
                }

                slide .setDuration(500);
                slide .setFillAfter(true);
                bottomLayer.startAnimation(slide);
                break;

            case R.id.iv_Auto:

                // Auto shows only the threshold panel and hides both offset panels.
                if (offsetLayout.getVisibility() == android.view.View.VISIBLE)
                    offsetLayout.setVisibility(android.view.View.GONE);

                if (offsetResLayout.getVisibility() == android.view.View.VISIBLE)
                    offsetResLayout.setVisibility(android.view.View.GONE);

                if (thresholdLayout.getVisibility() == android.view.View.GONE)
                    thresholdLayout.setVisibility(android.view.View.VISIBLE);

                manualImage.setImageResource(R.drawable.erase);
                autoImage.setImageResource(R.drawable.auto);
                restoreImage.setImageResource(R.drawable.reset1);
                zoomImage.setImageResource(R.drawable.zoom1);
                try {

                    // Hides the preview and syncs the auto offset slider to 300 plus the current
                    // offset, so an offset of -20 gives progress 280. It then turns the mask on
                    // and selects mode 2.
                    if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                        previewView.setVisibility(ImageView.GONE);
                    }
                    if (eraserView != null) {
                        offsetAutoSeekBar.setProgress(300 + eraserView.getOffset());

                        eraserView.setShowMask(true);
                        eraserView.setMode(2);
                        eraserView.invalidate();
                    }
                } catch (NullPointerException e) {
                    try {
                        if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                            previewView.setVisibility(ImageView.GONE);
                        }

                        if (eraserView != null) {
                            offsetAutoSeekBar.setProgress(300 + eraserView.getOffset());
                            eraserView.setShowMask(true);
                            eraserView.setMode(2);
                            eraserView.invalidate();
                        }
                    } catch (NullPointerException ee) {
                        ee.printStackTrace();
                    }
                }

                slide .setDuration(500);
                slide .setFillAfter(true);
                bottomLayer.startAnimation(slide);
                break;
            case R.id.iv_Manual:
                // Manual shows only the offset panel and hides the threshold and Res panels.
                if (offsetLayout.getVisibility() == android.view.View.GONE)
                    offsetLayout.setVisibility(android.view.View.VISIBLE);

                if (thresholdLayout.getVisibility() == android.view.View.VISIBLE)
                    thresholdLayout.setVisibility(android.view.View.GONE);

                if (offsetResLayout.getVisibility() == android.view.View.VISIBLE)
                    offsetResLayout.setVisibility(android.view.View.GONE);

                manualImage.setImageResource(R.drawable.erase1);
                autoImage.setImageResource(R.drawable.auto1);
                restoreImage.setImageResource(R.drawable.reset1);
                zoomImage.setImageResource(R.drawable.zoom1);
                try {
                    if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                        previewView.setVisibility(ImageView.GONE);
                    }
                    if (eraserView != null) {
                        // Syncs offsetSeekBar from the current offset using the same 300-plus
                        // mapping, then turns the mask on and selects mode 1.
                        offsetSeekBar.setProgress(300 + eraserView.getOffset());
                        eraserView.setShowMask(true);
                        eraserView.setMode(1);
                        eraserView.invalidate();
                    }
                } catch (NullPointerException e) {
                    try {
                        if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                            previewView.setVisibility(ImageView.GONE);
                        }

                        if (eraserView != null) {
                            offsetSeekBar.setProgress(300 + eraserView.getOffset());
                            eraserView.setShowMask(true);
                            eraserView.setMode(1);
                            eraserView.invalidate();
                        }
                    } catch (NullPointerException ee) {
                        ee.printStackTrace();
                    }
                }

                slide .setDuration(500);
                slide .setFillAfter(true);
                bottomLayer.startAnimation(slide);
                break;
            // Zoom hides all three panels, turns the mask off and selects mode 0, the state
            // setupEditor starts in. No slide animation runs here.
            case R.id.iv_Zoom:

                manualImage.setImageResource(R.drawable.erase);
                autoImage.setImageResource(R.drawable.auto1);
                restoreImage.setImageResource(R.drawable.reset1);
                zoomImage.setImageResource(R.drawable.zoom);

                if (offsetLayout.getVisibility() == android.view.View.VISIBLE)
                    offsetLayout.setVisibility(android.view.View.GONE);

                if (offsetResLayout.getVisibility() == android.view.View.VISIBLE)
                    offsetResLayout.setVisibility(android.view.View.GONE);

                if (thresholdLayout.getVisibility() == android.view.View.VISIBLE)
                    thresholdLayout.setVisibility(android.view.View.GONE);

                try {
                    if (this.previewView != null && this.previewView.getVisibility() == ImageView.VISIBLE) {
                        this.previewView.setVisibility(ImageView.GONE);
                    }
                    if (this.eraserView != null) {
                        this.eraserView.setShowMask(false);
                        this.eraserView.setMode(0);
                        this.eraserView.invalidate();
                    }
                } catch (NullPointerException e) {
                    try {
                        if (this.previewView != null && this.previewView.getVisibility() == ImageView.VISIBLE) {
                            this.previewView.setVisibility(ImageView.GONE);
                        }
                        if (this.eraserView != null) {
                            this.eraserView.setShowMask(false);
                            this.eraserView.setMode(0);
                            this.eraserView.invalidate();
                        }
                    } catch (NullPointerException ee) {
                        ee.printStackTrace();
                    }
                }

                break;
            case R.id.iv_save_erase:
                try {
                    // getFinalBitmap is called twice, once for each target field. resultBitmap is
                    // then cleared and the activity finishes. If eraserView is null, the
                    // NullPointerException skips the rest of the block and the activity stays
                    // open.
                    MainActivity.selectBitmap = eraserView.getFinalBitmap();
                    Landscape_MainActivity.baseBitmap = eraserView.getFinalBitmap();
                    eraserView.resultBitmap = null;
                    System.gc();
                    if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                        previewView.setVisibility(ImageView.GONE);
                    }
                    super.onBackPressed();
                    finish();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // showAd runs after finishing has been requested, and only when the remote save
                // flag allows it.
                if (showSaveAd.equalsIgnoreCase("true")){
                    showAd();
                }
                break;
            case R.id.iv_Back:
                // Back hides the preview and finishes without writing any result to the static
                // fields, so the caller's bitmaps stay unchanged.
                try {
                    if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                        previewView.setVisibility(ImageView.GONE);
                    }

                } catch (NullPointerException e) {
                    try {

                        if (previewView != null && previewView.getVisibility() == ImageView.VISIBLE) {
                            previewView.setVisibility(ImageView.GONE);
                        }

                    } catch (NullPointerException ee) {
                        ee.printStackTrace();
                    }
                }

                finish();
                break;
        }
    }

    /**
     * Runs on the UI thread once mainLayout has been laid out. It reads the bitmap MainActivity
     * left in its static field and sets up the editor only if one is there; otherwise eraserView
     * stays null.
     */
    class LoadSavedBitmapTask implements Runnable {
        LoadSavedBitmapTask() {
        }

        public void run() {
            sourceBitmap = MainActivity.eraserBitmap;
            if (sourceBitmap != null) {
                setupEditor(sourceBitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // System.gc after the superclass call only requests a collection; it does not free the
        // bitmaps by itself.
        super.onDestroy();
        System.gc();
    }

    /**
     * Shows the interstitial only if loading has finished. Otherwise the call does nothing and no
     * new load is started.
     */
    public void showAd(){
        if (adInterstitial.isLoaded()) {
            adInterstitial.show();
        }
    }
}
