/*
 * Runs the photo editing screen. The picked photo (selectBitmap) is shown in one1 or bgFrame next
 * to a background or frame image in foregroundView, and the user can drag, pinch and rotate it.
 * Each tool button (frames, effects, stickers, eraser, text, GIF overlay, add image) opens its own
 * panel or screen, and the panel flags (popupVisible, effectsVisible, gifstatus, st_status,
 * bottombuttonstatus) let every button and back close the others. Saving goes through a storage
 * permission check and the watermark dialog, then runs at once or after a rewarded or backup
 * interstitial closes. The save captures the rl layout either as one JPEG or as a series of frames
 * that two chained AsyncTasks encode into a GIF. Bitmaps move between screens through static
 * fields such as HomeActivity.selectedImage, selectBitmap and eraserBitmap, and the written file's
 * path is handed to SaveActivity.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterCallback;
import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterEntry;
import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterStore;
import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterThumbAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements FilterCallback so the filter thumbnail adapter can report a tap through
 * onFilterApplied. Implements OnUserEarnedRewardListener so the activity itself can be passed to
 * the rewarded interstitial's show call.
 */
@SuppressLint("InflateParams")
public class MainActivity extends Activity implements FilterCallback, OnUserEarnedRewardListener {

    /**
     * Request code for the camera capture intent. onActivityResult matches it before reading the
     * file whose path createImageFile left in cameraPath.
     */
    static final int REQUEST_CAMERA = 1122;

    Button savebtn, loadframes, gallerybtn, loadeffects,
            textbtn, erase, stickerbtn, gif;

    FrameLayout rl;
    HorizontalScrollView popup, gifscroll;
    ImageView remove_gif;

    private GifImageView selectedGifView;

    /**
     * Finger spacing recorded when the second finger goes down. On each pinch move the scale is
     * the new spacing divided by this value: for example, 200 px at the start and 300 px now gives
     * a scale of 1.5 from the saved base.
     */
    float oldDist = 1f;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Gesture state shared by both touch listeners. It is DRAG after the first finger goes down,
     * ZOOM after a second finger lands more than 10 px from the first, and NONE after any finger
     * lifts.
     */
    int mode = NONE;

    /**
     * Set by the frames button from NetworkUtils.isNetworkAvailable, so it holds whether a network
     * was reachable at that tap. It stays null until the first tap.
     */
    public static Boolean isPremium;

    /**
     * Relative path appended to a storage root to find the downloaded MNYPF<n>.png files. onCreate
     * builds it from the package name as /Android/data/<package>/Download.
     */
    String storageSubPath;

    Dialog GalleryDialog;

    /**
     * Read from the launch intent's isFrames extra. When true, the photo goes into one1 and
     * built-in frames use positions 8 to 11. When false, the photo goes into bgFrame and built-in
     * backgrounds use positions 0 to 3.
     */
    boolean isFrames;

    /**
     * Frames grabbed by CaptureFramesTask for the GIF. SaveGifTask encodes them in insertion order
     * and clears the list afterwards on both success and failure, so each GIF save starts from an
     * empty list.
     */
    private List<Bitmap> capturedFrames;

    Bitmap snapshotBitmap;

    /**
     * Name of the chosen GIF overlay drawable: "color_" plus the tapped thumbnail's tag. It
     * selects the preview resource, and captureFrames uses it to decide how many frames to grab.
     * The default color_1 means 8 frames.
     */
    private String selectedColorKey = "color_1";

    Bundle extras;

    Cursor cursor;

    ImageView bgchange;

    /**
     * Photo being edited, shared statically with other screens. Null means no photo, and every
     * tool button checks for that before acting. Filters are applied to copies, so this field
     * keeps the unfiltered image.
     */
    public static Bitmap selectBitmap = null;

    FrameLayout load_ad;

    /**
     * Counts taps on all 24 background and frame choices for the life of the activity, including
     * across reopenings of the panel. A count of 3, 6, 9 and so on triggers showInterstitialAd.
     */
    int clickCount = 0;

    // Which of the panels below the image are currently open
    boolean popupVisible = false;
    /**
     * Set while the filter thumbnail strip (recyclerView) is shown. The effects button toggles it;
     * the other buttons, back and the save paths clear it.
     */
    boolean effectsVisible = false;
    boolean bottombuttonstatus = false;
    boolean st_status = false;
    boolean gifstatus = false;

    /**
     * Decoded camera capture, kept statically. It becomes selectBitmap once the capture file has
     * been read.
     */
    static Bitmap cameraBitmap;
    /**
     * Decoded gallery pick. It is static, so it keeps the previous pick's bitmap until a new
     * decode assigns it.
     */
    static Bitmap galleryBitmap;
    /**
     * Copy of the last gallery bitmap decoded through MediaStore.
     */
    static Bitmap pickedBitmap;

    /**
     * Dialog offering the two save options: with the watermark straight away, or without it after
     * an ad.
     */
    Dialog watermark_dialog;

    private AdView adView;

    public FirebaseAnalytics mFirebaseAnalytics;

    InterstitialAd mInterstitialAd;
    InterstitialAd backup_interstitialAd;

    /**
     * Set to 1 when the user saves with the watermark and to 0 on an ad-gated save. saveBitmap and
     * onSaveFinished show mInterstitialAd only when it is 1, so a save that already followed an ad
     * is not followed by a second one.
     */
    int adstatus = 0;
    /**
     * Paths of downloaded backgrounds (slots 4 to 11) and frames (slots 12 to 19). They are
     * rebuilt on each frames button tap, and a slot's thumbnail is revealed only when its file
     * exists.
     */
    File savedFile4, savedFile5, savedFile6, savedFile7, savedFile8, savedFile9, savedFile10,
            savedFile11, savedFile12, savedFile13, savedFile14, savedFile15, savedFile16, savedFile17,
            savedFile18, savedFile19;

    static {
        // Loads the native library NativeImageProcessor once, when the class is first loaded. It
        // is therefore in place before any activity code, including filtering, runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Static flag that stays true in the code shown. Other screens can read it without an
     * instance.
     */
    public static boolean showad = true;
    SharedPreferences appPrefs;

    /**
     * Explanation dialogs shown before the system permission prompts (camera and storage), plus
     * the sticker picker. A new sticker picker is built on each tap.
     */
    Dialog camera_dialog, st_dialog, stickerDialog;

    /**
     * Twenty text item slots. onCreate copies their current values into textItemView, and the GIF
     * and save paths loop over that array to hide each item's controls before capture.
     */
    TextItemView textItem1, textItem2, textItem3, textItem4, textItem5, textItem6, textItem7,
            textItem8, textItem9, textItem10, textItem11, textItem12, textItem13, textItem14,
            textItem15, textItem16, textItem17, textItem18, textItem19, textItem20;

    SharedPreferences prefs;
    private static int launchCount = 0;

    /**
     * Static flag in the code shown that is only declared and initialised to false.
     */
    public static boolean keystateofrem = false;

    ImageView one1;

    private GifImageView gifPreview;

    ImageView foregroundView;

    GifImageView iv_sticker_color, iv_sticker_star, iv_sticker_heart,
            iv_sticker_flower, iv_sticker_confitti, iv_sticker_snow;

    public static Bitmap result;
    public static Bitmap eraserBitmap;

    /**
     * Static array of text items built in onCreate. It holds the references the fields had at that
     * moment, so assigning a textItemN field later does not change the array; code that places
     * text items must write into the array itself.
     */
    public static TextItemView[] textItemView;
    /**
     * Stickers placed on rl by StickerAdapter. The GIF and save paths hide their controls before
     * capturing, so the handles do not appear in the output.
     */
    public static List<StickerView> stickerViews;

    /**
     * Drawable IDs of the 34 stickers, shown two per row in the sticker dialog. A tap adds the ID
     * at that position to the layout as a new StickerView.
     */
    private final int[] imgSticker = {
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5,
            R.drawable.sticker6, R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10,
            R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15,
            R.drawable.sticker16, R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20,
            R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24, R.drawable.sticker25,
            R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29, R.drawable.sticker30,
            R.drawable.sticker31, R.drawable.sticker32, R.drawable.sticker33, R.drawable.sticker34
    };

    /**
     * Absolute path of the file the camera writes to. createImageFile sets it just before the
     * capture intent starts, and onActivityResult reads it back. It is empty before any capture.
     */
    String cameraPath = "";
    boolean clickImageMode = false;

    /**
     * Number of frames captureFrames grabs. It is set from the per-key counts below (for example,
     * color_3 gives 23). For any other key it keeps its previous value, which is 15 before the
     * first GIF save.
     */
    int frameCount = 15;

    /**
     * Frame counts for overlays color_1 to color_6, matched by captureFrames against
     * selectedColorKey. Each frame costs at least a 100 ms pause, so color_5 takes about 2.4 s.
     */
    int color1FrameCount = 8;
    int color2FrameCount = 8;
    int color3FrameCount = 23;
    int color4FrameCount = 20;
    int color5FrameCount = 24;
    int color6FrameCount = 12;
    /**
     * Request code for the gallery chooser. Both the gallery button and a granted 654 permission
     * request start the chooser with it, and onActivityResult matches it.
     */
    private final int RESULT_LOAD_IMAGE = 1;
    Dialog progressDialog;

    public RewardedAdLoadCallback rewardedCallback;
    public RewardedAd rewardedAd;

    /**
     * Request code used by st_dialog's keep-going button. Callers set it to 654 (gallery) or 987
     * (save) before showing the dialog, and onRequestPermissionsResult decides what to do from
     * that value.
     */
    public int REQUEST_PERMISSION = 123;

    private String logTag = "MainActivity";

    /**
     * Index from the launch intent's pos extra. showImageAt maps it to a built-in drawable or to a
     * downloaded MNYPF file.
     */
    int position = 0;
    private RewardedInterstitialAd rewardedInterstitialAd;

    RelativeLayout port_bgs_layout, port_frames_layout;

    ImageView bgFrame;

    RecyclerView recyclerView;
    RecyclerView stickerRecyclerView;

    private FrameLayout ad_view_container;

    String savedPath;

    // These matrices will be used to move and zoom image
    Matrix matrix;
    /**
     * matrix is the live transform applied to the touched image. tempMatrix saves it at each
     * finger down, so every move rebuilds matrix from that base plus the total offset, scale or
     * angle since then instead of adding up per-event steps.
     */
    Matrix tempMatrix;

    /**
     * Where the first finger went down. Drag offsets are measured from here.
     */
    private PointF startPoint;

    /**
     * Midpoint of the two fingers at the second finger's down; it is the pivot for scaling.
     */
    private PointF midPoint;

    ImageView bgChoice1, bgChoice2, bgChoice3, bgChoice4, savedBg4, savedBg5, savedBg6, savedBg7, savedBg8, savedBg9, savedBg10, savedBg11, presetFrame1, presetFrame2,
            presetFrame3, presetFrame4, savedFrame12, savedFrame13, savedFrame14, savedFrame15, savedFrame16, savedFrame17, savedFrame18, savedFrame19;

    /**
     * Slot number of the last tapped downloaded choice. The listener builds the file name from it:
     * for example, 12 gives MNYPF12.png.
     */
    int clicked;

    /**
     * Last bitmap decoded from a downloaded file by showImageAt. It is null when the file is
     * missing or cannot be decoded.
     */
    Bitmap decodedBitmap;

    /**
     * Most recent frame captured by captureFrames. It is written on the background thread after
     * each FutureTask returns.
     */
    public Bitmap frameBitmap;

    /**
     * True while a GIF overlay is chosen. The save paths then capture a series of frames into a
     * GIF instead of one JPEG, and they reset the flag to false as soon as capture starts.
     */
    private boolean gifMode = false;

    // Text dialog views and state, bound and read by the text button's handler (TextButtonListener).
    EditText textInput;
    ColorSeekBar colorSeekBar;
    Button toolButton1, toolButton2, toolButton3, toolButton4, toolButton5, toolButton6, toolButton7,
            toolButton8, toolButton9, toolButton10, toolButton11, toolButton12, toolButton13,
            toolButton14, toolButton15, toolButton16, toolButton17;
    String typedText;
    Typeface typeface;
    int selectedTextIndex;

    /**
     * Set by RateMe once it has sent the user to Categories.
     */
    public static boolean adsEnabled = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, so this call precedes
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hides the status bar so the editing layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(R.layout.activity_editing);
        } catch (Exception e) {

        }

        // Analytics instance used by the button handlers to log each click as an event with a
        // Main_NYPF parameter.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {

            // Starts loading the banner, the rewarded interstitial and the main interstitial. An
            // exception in any step skips the steps after it in this block.
            loadBannerAd();
            loadRewardedInterstitialAd();
            // Main interstitial, shown after a watermark save and on every third background or
            // frame choice.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

        } catch (Exception e) {

        }

        // Load and failure callbacks do nothing beyond the defaults. Only closing matters, because
        // that is when the next ad is requested.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial cannot be shown again, so a fresh one is requested as soon
                // as this one closes. It is then ready for the next third choice or watermark
                // save.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        // Non-cancelable, untitled, transparent dialog. CaptureFramesTask shows it and SaveGifTask
        // dismisses it, so it stays up for the whole GIF capture and encoding and blocks taps
        // meanwhile.
        progressDialog = new Dialog(MainActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_dialog);


        // Explains the camera permission before the system prompt. Its keep-going button requests
        // CAMERA with code 321, and onRequestPermissionsResult answers a grant by opening the
        // camera. Close only dismisses it.
        camera_dialog = new Dialog(this);
        camera_dialog.setCancelable(false);
        camera_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        camera_dialog.setContentView(R.layout.permissions_dialog);
        Button keep_going_button = (Button) camera_dialog.findViewById(R.id.keep_going);

        ImageView close_dialog = (ImageView) camera_dialog.findViewById(R.id.close_dialog);
        close_dialog.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                camera_dialog.dismiss();

                                            }
                                        }
        );

        // The system prompt is requested only after this dialog closes, so the two are never shown
        // on top of each other.
        keep_going_button.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     camera_dialog.dismiss();
                                                     ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 321);

                                                 }
                                             }
        );


        // Same kind of explanation dialog for storage. The request code is taken from
        // REQUEST_PERMISSION when the button is tapped, not when the dialog is built.
        st_dialog = new Dialog(this);
        st_dialog.setCancelable(false);
        st_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        st_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        st_dialog.setContentView(R.layout.permissions_dialog1);
        Button keep_going_button1 = (Button) st_dialog.findViewById(R.id.keep_going);

        ImageView close_dialog1 = (ImageView) st_dialog.findViewById(R.id.close_dialog);
        close_dialog1.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 st_dialog.dismiss();

                                             }
                                         }
        );

        keep_going_button1.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      st_dialog.dismiss();
                                                      // Because REQUEST_PERMISSION is read here, a caller
                                                      // that set 654 gets the gallery chooser after a
                                                      // grant, and one that set 987 gets the watermark
                                                      // dialog.
                                                      ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);

                                                  }
                                              }
        );


        // Private preferences file; onBackPressed reads its isRated flag.
        appPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        rl = (FrameLayout) findViewById(R.id.rl);
        savebtn = (Button) findViewById(R.id.savebtn);
        loadframes = (Button) findViewById(R.id.loadframes);
        gallerybtn = (Button) findViewById(R.id.gallerybtn);
        loadeffects = (Button) findViewById(R.id.loadeffects);
        textbtn = (Button) findViewById(R.id.textbtn);
        bgchange = (ImageView) findViewById(R.id.watermark);
        erase = (Button) findViewById(R.id.erase_new);
        stickerbtn = (Button) findViewById(R.id.stickerbtn);
        popup = (HorizontalScrollView) findViewById(R.id.popup);
        gif = (Button) findViewById(R.id.gif);
        gifscroll = (HorizontalScrollView) findViewById(R.id.gif_view);
        // Preview that plays the chosen GIF overlay on top of the layout. The save paths reload it
        // from selectedColorKey before capturing frames.
        gifPreview = (GifImageView) findViewById(R.id.gif_img);

        capturedFrames = new ArrayList<Bitmap>();


        remove_gif = (ImageView) findViewById(R.id.remove_gif);
        // Turns GIF mode off, clears the preview and all six overlay highlights, then highlights
        // the remove button itself. selectedColorKey keeps its value until the next overlay tap
        // replaces it.
        remove_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifMode = false;
                // Resource ID 0 clears the image, so nothing animates over the layout afterwards.
                gifPreview.setImageResource(0);
                findViewById(R.id.iv_gif_color).setBackground(null);
                findViewById(R.id.iv_gif_star).setBackground(null);
                findViewById(R.id.iv_gif_heart).setBackground(null);
                findViewById(R.id.iv_gif_flower).setBackground(null);
                findViewById(R.id.iv_gif_confitti).setBackground(null);
                findViewById(R.id.iv_gif_snow).setBackground(null);
                remove_gif.setBackgroundResource(R.drawable.bg_back);
            }
        });


        // Example: for package p this gives /Android/data/p/Download. Every MNYPF path appends
        // this to the app's external files directory or to the storage root.
        storageSubPath = "/Android/data/" + getApplicationContext().getPackageName() + "/Download";

        clickImageMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("clickimage", false);
        // Creates picFolder under the public Pictures directory at startup. mkdirs leaves an
        // existing folder as it is.
        String temp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "picFolder" + "/";
        new File(temp).mkdirs();

        // First copy of the photo handed over by HomeActivity. It is read again after the intent
        // extras are loaded further down.
        selectBitmap = HomeActivity.selectedImage;

        // The array is built from the fields' values at this point; see textItemView for what that
        // means for later assignments.
        TextItemView[] items = {textItem1, textItem2, textItem3, textItem4, textItem5, textItem6,
                textItem7, textItem8, textItem9, textItem10
                , textItem11, textItem12, textItem13, textItem14, textItem15
                , textItem16, textItem17, textItem18, textItem19, textItem20};

        textItemView = items;

        // Starts empty on every onCreate. StickerAdapter adds to it as stickers are placed.
        stickerViews = new ArrayList<StickerView>();


        /* =============================  Code for GIF START  ================================ */


        iv_sticker_color = (GifImageView) findViewById(R.id.iv_gif_color);
        iv_sticker_flower = (GifImageView) findViewById(R.id.iv_gif_flower);
        iv_sticker_heart = (GifImageView) findViewById(R.id.iv_gif_heart);
        iv_sticker_confitti = (GifImageView) findViewById(R.id.iv_gif_confitti);
        iv_sticker_star = (GifImageView) findViewById(R.id.iv_gif_star);
        iv_sticker_snow = (GifImageView) findViewById(R.id.iv_gif_snow);


        // The tag on each overlay thumbnail is a number that picks the drawable "color_<tag>". For
        // example, tag 3 shows color_3 in the preview and later makes captureFrames grab 23
        // frames. getIdentifier returns 0 for a name it cannot find, which clears the preview.
        iv_sticker_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears all highlights first, so only the tapped thumbnail keeps one.
                clearGifBackgrounds();
                gifMode = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);

                // The tag is parsed from its string form, so it must hold digits only.
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    // Stored before the lookup so the save paths can reload the same overlay when
                    // capture starts, even after the preview has changed.
                    selectedColorKey = "color_" + position;
                    gifPreview.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));
                } catch (Exception e) {

                }
            }
        });

        // Same handler as the first overlay thumbnail. Only this view's tag differs, and it alone
        // decides which overlay is shown and saved.
        iv_sticker_flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifMode = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    selectedColorKey = "color_" + position;
                    gifPreview.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));
                } catch (Exception e) {

                }
            }
        });
        iv_sticker_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifMode = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    selectedColorKey = "color_" + position;
                    gifPreview.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));
                } catch (Exception e) {

                }
            }
        });
        iv_sticker_confitti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifMode = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    selectedColorKey = "color_" + position;
                    gifPreview.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));
                } catch (Exception e) {

                }
            }
        });
        iv_sticker_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifMode = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    selectedColorKey = "color_" + position;
                    gifPreview.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));
                } catch (Exception e) {

                }
            }
        });
        iv_sticker_snow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifMode = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                int position = Integer.parseInt(String.valueOf(v.getTag()));
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    selectedColorKey = "color_" + position;
                    gifPreview.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {

                }
            }
        });
        /* =============================  Code for GIF END ================================ */

        gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photo there is nothing to overlay, so the tap only shows a toast and
                // clears effectsVisible.
                if (selectBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
                    effectsVisible = false;
                } else {
                    // Logs the GIF button tap. The same Main_NYPF parameter is attached to every
                    // button's event.
                    Bundle params = new Bundle();
                    params.putString("Main_NYPF", "Main_NYPF");
                    mFirebaseAnalytics.logEvent("NYPF_GIF_Btn", params);
                    try {
                        // Resets every tool icon to its normal drawable and sets the GIF icon to
                        // its selected drawable. The other buttons do the same with their own
                        // icon.
                        loadframes.setBackgroundResource(R.drawable.frames_new);
                        gallerybtn.setBackgroundResource(R.drawable.addimage_new);
                        textbtn.setBackgroundResource(R.drawable.text_new);
                        gif.setBackgroundResource(R.drawable.gif_new1);
                        erase.setBackgroundResource(R.drawable.eraser_new);
                        stickerbtn.setBackgroundResource(R.drawable.stickers_new);


                        // Opens the overlay strip and sets gifstatus, so back and the other
                        // buttons know to close it.
                        gifscroll.setVisibility(View.VISIBLE);
                        gifstatus = true;


                        /*
                         * For close the other pop ups
                         *
                         * */
                        if (bottombuttonstatus) {

                            bottombuttonstatus = false;

                        }
                        // Closes any other open panel so only the overlay strip shows. Each flag
                        // is cleared together with its view.
                        if (effectsVisible) {
                            recyclerView.setVisibility(View.GONE);
                            effectsVisible = false;
                        }
                        if (popupVisible) {
                            popup.setVisibility(View.GONE);
                            popupVisible = false;
                        }

                        if (st_status) {
                            stickerRecyclerView.setVisibility(View.GONE);

                            st_status = false;

                        }


                        // Hides sticker and text controls so the snapshot taken below does not
                        // include their handles.
                        for (StickerView sticker : stickerViews) {
                            sticker.setControlItemsHidden(true);
                        }

                        // If a text slot is null, the exception is caught by the surrounding try;
                        // the snapshot below runs in its own try and still happens.
                        if (textItemView.length > 0) {
                            for (int i = 0; i < textItemView.length; i++) {
                                textItemView[i].setControlItemsHidden(true);
                            }
                        }
                    } catch (Exception rr) {
                        rr.printStackTrace();
                    }


                    try {
                        // Takes a snapshot of the whole editing layout. resizeResultBitmap then
                        // scales it to fit the screen and leaves it in the static result field.
                        snapshotBitmap = captureView(rl);
                        result = snapshotBitmap;
                        resizeResultBitmap();


                    } catch (Exception e) {

                    }


                }

            }
        });


        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eraser needs a photo, so without one only a toast is shown.
                if (selectBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    Bundle params = new Bundle();
                    params.putString("Main_NYPF", "Main_NYPF");
                    mFirebaseAnalytics.logEvent("NYPF_Erase_Btn", params);
                    loadframes.setBackgroundResource(R.drawable.frames_new);
                    gallerybtn.setBackgroundResource(R.drawable.addimage_new);
                    textbtn.setBackgroundResource(R.drawable.text_new);
                    gif.setBackgroundResource(R.drawable.gif_new);
                    erase.setBackgroundResource(R.drawable.eraser_new1);
                    stickerbtn.setBackgroundResource(R.drawable.stickers_new);

                    if (effectsVisible) {
                        recyclerView.setVisibility(View.GONE);
                        effectsVisible = false;
                    }

                    if (popupVisible) {
                        popup.setVisibility(View.GONE);
                        popupVisible = false;
                    }

                    if (st_status) {
                        stickerRecyclerView.setVisibility(View.GONE);
                        st_status = false;
                    }

                    if (gifstatus) {
                        gifscroll.setVisibility(View.GONE);
                        gifstatus = false;
                    }

                    // Hands the photo to EraserActivity through the static eraserBitmap. onResume
                    // shows selectBitmap again when the user returns.
                    eraserBitmap = selectBitmap;
                    startActivity(new Intent(MainActivity.this, EraserActivity.class));

                }


            }

        });

        //Code For Sticker


        stickerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stickers need a photo, so without one only a toast is shown.
                if (selectBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    loadframes.setBackgroundResource(R.drawable.frames_new);
                    gallerybtn.setBackgroundResource(R.drawable.addimage_new);
                    textbtn.setBackgroundResource(R.drawable.text_new);
                    gif.setBackgroundResource(R.drawable.gif_new);
                    erase.setBackgroundResource(R.drawable.eraser_new);
                    stickerbtn.setBackgroundResource(R.drawable.stickers_new1);

                    // A new dialog, list and adapter are built on every tap. The dialog stays open
                    // until a sticker is chosen or it is cancelled.
                    stickerDialog = new Dialog(MainActivity.this);
                    stickerDialog.setContentView(R.layout.select_sticker_activity);
                    stickerRecyclerView = (RecyclerView) stickerDialog.findViewById(R.id.stickers_recycler_view);

                    try {
                        // Shows the sticker grid inside the dialog just built; the other panels
                        // below are closed.
                        stickerRecyclerView.setVisibility(View.VISIBLE);

                        if (effectsVisible) {
                            recyclerView.setVisibility(View.GONE);
                            effectsVisible = false;
                        }
                        if (popupVisible) {
                            popup.setVisibility(View.GONE);
                            popupVisible = false;
                        }
                        if (bottombuttonstatus) {

                            bottombuttonstatus = false;

                        }
                        if (gifstatus) {
                            gifscroll.setVisibility(View.GONE);
                            gifstatus = false;
                        }
                    } catch (Exception rr) {
                        rr.printStackTrace();
                    }

                    try {

                        // Two columns, so the 34 stickers fill 17 rows.
                        GridLayoutManager layoutManager1 = new GridLayoutManager(MainActivity.this, 2);
                        stickerRecyclerView.setLayoutManager(layoutManager1);
                        // Boxes the int array into a list for the adapter, keeping the order, so
                        // position n maps to imgSticker[n].
                        List<Integer> imgList = new ArrayList<>(imgSticker.length);
                        for (int imageRes : imgSticker) {
                            imgList.add(imageRes);
                        }
                        stickerRecyclerView.setAdapter(new StickerAdapter(imgList, MainActivity.this));

                        stickerDialog.show();

                    } catch (Exception e) {

                    }


                }

            }
        });

        // The text dialog's logic is in TextButtonListener, which binds and reads the text fields
        // declared above.
        textbtn.setOnClickListener(new TextButtonListener(this));


/*
        * =============================  Code for Adding an Image  ===============================
*/

        gallerybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the image in one1 before the dialog opens. In background mode this also
                // makes one1 visible.
                one1.setVisibility(View.VISIBLE);
                one1.setImageBitmap(null);

                // A new gallery-or-camera dialog on each tap. Tapping outside it does not close
                // it.
                GalleryDialog = new Dialog(MainActivity.this);
                GalleryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                GalleryDialog.setContentView(R.layout.custom_dialog);
                GalleryDialog.setCanceledOnTouchOutside(false);
                // A transparent window background so only the layout's own shape shows.
                GalleryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


                ImageView btn_gallery = (ImageView) GalleryDialog.findViewById(R.id.btn_gallery);
                ImageView btn_camera = (ImageView) GalleryDialog.findViewById(R.id.btn_camera);

                GalleryDialog.show();


                loadframes.setBackgroundResource(R.drawable.frames_new);
                gallerybtn.setBackgroundResource(R.drawable.addimage_new1);
                textbtn.setBackgroundResource(R.drawable.text_new);
                gif.setBackgroundResource(R.drawable.gif_new);
                erase.setBackgroundResource(R.drawable.eraser_new);
                stickerbtn.setBackgroundResource(R.drawable.stickers_new);

                btn_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without storage permission the pick waits: code 654 makes
                        // onRequestPermissionsResult open the chooser once permission is granted,
                        // and the gallery dialog stays up until then.
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            REQUEST_PERMISSION = 654;
                            st_dialog.show();
                        } else {
                            AppOpenManager.shouldShowAd = false;


                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);

                            // Any app that returns an image can answer. The result arrives in
                            // onActivityResult with RESULT_LOAD_IMAGE.
                            startActivityForResult(Intent.createChooser(intent, "Complete action using"), RESULT_LOAD_IMAGE);
                            GalleryDialog.dismiss();
                        }
                    }
                });


                btn_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without camera permission the explanation dialog opens and the gallery
                        // dialog stays up. onRequestPermissionsResult closes it after a grant.
                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            camera_dialog.show();
                        } else {

                            try {

                                AppOpenManager.shouldShowAd = false;
                                // Exceptions from starting the camera are swallowed, and the
                                // gallery dialog closes either way.
                                openCamera();
                            } catch (Exception e) {
                            }
                            GalleryDialog.dismiss();
                        }
                    }
                });


            }
        });


        // Effects Code
        prefs = getPreferences(MODE_PRIVATE);

        // Filter thumbnail strip. The effects button toggles its visibility and refills it.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        loadeffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters need a photo, so without one only a toast is shown.
                if (selectBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
                    effectsVisible = false;
                } else {

                    Bundle params = new Bundle();
                    params.putString("Main_NYPF", "Main_NYPF");
                    mFirebaseAnalytics.logEvent("NYPF_Effects_Btn", params);
                    try {
                        loadframes.setBackgroundResource(R.drawable.frames_new);
                        gallerybtn.setBackgroundResource(R.drawable.addimage_new);
                        textbtn.setBackgroundResource(R.drawable.text_new);
                        gif.setBackgroundResource(R.drawable.gif_new);
                        erase.setBackgroundResource(R.drawable.eraser_new);
                        stickerbtn.setBackgroundResource(R.drawable.stickers_new);

                        // A second tap on effects closes the strip. Every tap, open or close,
                        // still rebuilds the thumbnails below.
                        if (effectsVisible) {
                            recyclerView.setVisibility(View.GONE);
                            effectsVisible = false;
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            effectsVisible = true;
                        }
                        if (popupVisible) {
                            popup.setVisibility(View.GONE);
                            popupVisible = false;
                        }
                        if (bottombuttonstatus) {

                            bottombuttonstatus = false;

                        }
                        if (st_status) {
                            stickerRecyclerView.setVisibility(View.GONE);

                            st_status = false;

                        }
                        if (gifstatus) {
                            gifscroll.setVisibility(View.GONE);
                            gifstatus = false;
                        }

                        // Rebuilds the thumbnails from the current selectBitmap, so they always
                        // show the latest photo.
                        setupEffectsList();
                    } catch (Exception e) {

                    }
                }


            }

        });

        /* ================================================= Code for Saving an image ================================  */


        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked before the photo, so the storage dialog can appear with no
                // photo chosen. After a grant, the 987 result path runs the photo check.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    REQUEST_PERMISSION = 987;
                    st_dialog.show();
                } else {
                    if (selectBitmap == null) {
                        Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                    } else {
                        Bundle params = new Bundle();
                        params.putString("Main_NYPF", "Main_NYPF");

                        mFirebaseAnalytics.logEvent("NYPF_Save_Btn", params);
                        // The watermark dialog decides how the save continues: with the watermark
                        // at once, or without it after an ad.
                        watermark_dialog.show();

                    }
                }
            }
        });


/*
 * =====================================    Code for Changing the Background image of Frames starts here    =============================
 *  */

        loadframes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on every tap, before the photo check.
                isPremium = NetworkUtils.isNetworkAvailable(getApplicationContext());
                if (selectBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    Bundle params = new Bundle();
                    params.putString("Main_NYPF", "Main_NYPF");
                    mFirebaseAnalytics.logEvent("NYPF_Frames_Btn", params);
                    // On API 29 and up the files are looked up under the app's own external files
                    // directory; below that, under the shared storage root. Example on API 29+:
                    // getExternalFilesDir(null) + /Android/data/<package>/Download/MNYPF4.png.
                    if (Build.VERSION.SDK_INT >= 29) {
                        savedFile4 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF4.png");
                        savedFile5 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF5.png");
                        savedFile6 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF6.png");
                        savedFile7 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF7.png");
                        savedFile8 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF8.png");
                        savedFile9 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF9.png");
                        savedFile10 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF10.png");
                        savedFile11 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF11.png");
                        savedFile12 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF12.png");
                        savedFile13 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF13.png");
                        savedFile14 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF14.png");
                        savedFile15 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF15.png");
                        savedFile16 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF16.png");
                        savedFile17 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF17.png");
                        savedFile18 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF18.png");
                        savedFile19 = new File(getExternalFilesDir(null) + storageSubPath + "/MNYPF19.png");
                    } else {
                        savedFile4 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF4.png");
                        savedFile5 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF5.png");
                        savedFile6 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF6.png");
                        savedFile7 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF7.png");
                        savedFile8 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF8.png");
                        savedFile9 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF9.png");
                        savedFile10 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF10.png");
                        savedFile11 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF11.png");
                        savedFile12 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF12.png");
                        savedFile13 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF13.png");
                        savedFile14 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF14.png");
                        savedFile15 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF15.png");
                        savedFile16 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF16.png");
                        savedFile17 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF17.png");
                        savedFile18 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF18.png");
                        savedFile19 = new File(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF19.png");
                    }
                    // Looked up on each tap, since both layouts belong to the activity's own view
                    // tree.
                    port_bgs_layout = (RelativeLayout) findViewById(R.id.port_bgs_layout);
                    port_frames_layout = (RelativeLayout) findViewById(R.id.port_frames_layout);
                    // Only one grid is shown: frames in frame mode, backgrounds in background
                    // mode.
                    if (isFrames) {
                        port_frames_layout.setVisibility(View.VISIBLE);
                        port_bgs_layout.setVisibility(View.GONE);
                    } else {
                        port_frames_layout.setVisibility(View.GONE);
                        port_bgs_layout.setVisibility(View.VISIBLE);
                    }
                    try {
                        loadframes.setBackgroundResource(R.drawable.frames_new1);
                        gallerybtn.setBackgroundResource(R.drawable.addimage_new);
                        textbtn.setBackgroundResource(R.drawable.text_new);
                        gif.setBackgroundResource(R.drawable.gif_new);
                        erase.setBackgroundResource(R.drawable.eraser_new);
                        // The choices panel toggles on each tap, while every other panel is
                        // closed.
                        if (popupVisible) {
                            popup.setVisibility(View.GONE);
                            popupVisible = false;
                        } else {
                            popup.setVisibility(View.VISIBLE);
                            popupVisible = true;
                        }
                        if (effectsVisible) {
                            recyclerView.setVisibility(View.GONE);
                            effectsVisible = false;
                        }
                        if (bottombuttonstatus) {
                            bottombuttonstatus = false;
                        }
                        if (st_status) {
                            stickerRecyclerView.setVisibility(View.GONE);
                            st_status = false;
                        }
                        if (gifstatus) {
                            gifscroll.setVisibility(View.GONE);
                            gifstatus = false;
                        }
                        bgChoice1 = (ImageView) findViewById(R.id.image1);
                        bgChoice2 = (ImageView) findViewById(R.id.image2);
                        bgChoice3 = (ImageView) findViewById(R.id.image3);
                        bgChoice4 = (ImageView) findViewById(R.id.image4);
                        savedBg4 = (ImageView) findViewById(R.id.image5);
                        savedBg5 = (ImageView) findViewById(R.id.image6);
                        savedBg6 = (ImageView) findViewById(R.id.image7);
                        savedBg7 = (ImageView) findViewById(R.id.image8);
                        savedBg8 = (ImageView) findViewById(R.id.image9);
                        savedBg9 = (ImageView) findViewById(R.id.image10);
                        savedBg10 = (ImageView) findViewById(R.id.image11);
                        savedBg11 = (ImageView) findViewById(R.id.image12);
                        presetFrame1 = (ImageView) findViewById(R.id.image13);
                        presetFrame2 = (ImageView) findViewById(R.id.image14);
                        presetFrame3 = (ImageView) findViewById(R.id.image15);
                        presetFrame4 = (ImageView) findViewById(R.id.image16);
                        savedFrame12 = (ImageView) findViewById(R.id.image17);
                        savedFrame13 = (ImageView) findViewById(R.id.image18);
                        savedFrame14 = (ImageView) findViewById(R.id.image19);
                        savedFrame15 = (ImageView) findViewById(R.id.image20);
                        savedFrame16 = (ImageView) findViewById(R.id.image21);
                        savedFrame17 = (ImageView) findViewById(R.id.image22);
                        savedFrame18 = (ImageView) findViewById(R.id.image23);
                        savedFrame19 = (ImageView) findViewById(R.id.image24);
                        // A downloaded slot appears only when its file exists. Its thumbnail is a
                        // bundled drawable, not the file itself.
                        if (savedFile4.exists()) {
                            savedBg4.setImageResource(R.drawable.port_bgs_e1_1);
                            savedBg4.setVisibility(View.VISIBLE);
                        }
                        if (savedFile5.exists()) {
                            savedBg5.setImageResource(R.drawable.port_bgs_f1_1);
                            savedBg5.setVisibility(View.VISIBLE);
                        }
                        if (savedFile6.exists()) {
                            savedBg6.setImageResource(R.drawable.port_bgs_g1_1);
                            savedBg6.setVisibility(View.VISIBLE);
                        }
                        if (savedFile7.exists()) {
                            savedBg7.setImageResource(R.drawable.port_bgs_h1_1);
                            savedBg7.setVisibility(View.VISIBLE);
                        }
                        if (savedFile8.exists()) {
                            savedBg8.setImageResource(R.drawable.port_bgs_i1_1);
                            savedBg8.setVisibility(View.VISIBLE);
                        }
                        if (savedFile9.exists()) {
                            savedBg9.setImageResource(R.drawable.port_bgs_j1_1);
                            savedBg9.setVisibility(View.VISIBLE);
                        }
                        if (savedFile10.exists()) {
                            savedBg10.setImageResource(R.drawable.port_bgs_k1_1);
                            savedBg10.setVisibility(View.VISIBLE);
                        }
                        if (savedFile11.exists()) {
                            savedBg11.setImageResource(R.drawable.port_bgs_l1_1);
                            savedBg11.setVisibility(View.VISIBLE);
                        }
                        if (savedFile12.exists()) {
                            savedFrame12.setImageResource(R.drawable.port_frame_e1_1);
                            savedFrame12.setVisibility(View.VISIBLE);
                        }
                        if (savedFile13.exists()) {
                            savedFrame13.setImageResource(R.drawable.port_frame_f1_1);
                            savedFrame13.setVisibility(View.VISIBLE);
                        }
                        if (savedFile14.exists()) {
                            savedFrame14.setImageResource(R.drawable.port_frame_g1_1);
                            savedFrame14.setVisibility(View.VISIBLE);
                        }
                        if (savedFile15.exists()) {
                            savedFrame15.setImageResource(R.drawable.port_frame_h1_1);
                            savedFrame15.setVisibility(View.VISIBLE);
                        }
                        if (savedFile16.exists()) {
                            savedFrame16.setImageResource(R.drawable.port_frame_i1_1);
                            savedFrame16.setVisibility(View.VISIBLE);
                        }
                        if (savedFile17.exists()) {
                            savedFrame17.setImageResource(R.drawable.port_frame_j1_1);
                            savedFrame17.setVisibility(View.VISIBLE);
                        }
                        if (savedFile18.exists()) {
                            savedFrame18.setImageResource(R.drawable.port_frame_k1_1);
                            savedFrame18.setVisibility(View.VISIBLE);
                        }
                        if (savedFile19.exists()) {
                            savedFrame19.setImageResource(R.drawable.port_frame_l1_1);
                            savedFrame19.setVisibility(View.VISIBLE);
                        }
                        // Every third choice shows an interstitial ad
                        bgChoice1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A built-in background replaces whatever foregroundView showed.
                                foregroundView.setImageResource(R.drawable.port_bgs_1);
                                // All 24 choice listeners add to the same count, so the third tap
                                // overall shows the ad, whichever choices were tapped.
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        bgChoice2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_bgs_2);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        bgChoice3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_bgs_3);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        bgChoice4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_bgs_4);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // If the file is gone, the view keeps its current image, but the
                                // tap still counts toward the ad.
                                try {
                                    // clicked is set before the path is built, so this listener
                                    // always decodes MNYPF4.png. The other slots work the same way
                                    // with their own number.
                                    clicked = 4;
                                    if (savedFile4.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 5;
                                    if (savedFile5.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 6;
                                    if (savedFile6.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 7;
                                    if (savedFile7.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 8;
                                    if (savedFile8.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 9;
                                    if (savedFile9.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 10;
                                    if (savedFile10.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedBg11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 11;
                                    if (savedFile11.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        // Built-in frames 1 to 4, matching positions 8 to 11 in showImageAt.
                        presetFrame1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_frame_1);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        presetFrame2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_frame_2);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        presetFrame3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_frame_3);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        presetFrame4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                foregroundView.setImageResource(R.drawable.port_frame_4);
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        // Downloaded frame slots 12 to 19 load MNYPF12.png to MNYPF19.png in the
                        // same way as the background slots.
                        savedFrame12.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 12;
                                    if (savedFile12.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame13.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 13;
                                    if (savedFile13.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame14.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 14;
                                    if (savedFile14.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame15.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 15;
                                    if (savedFile15.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame16.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 16;
                                    if (savedFile16.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame17.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 17;
                                    if (savedFile17.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame18.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 18;
                                    if (savedFile18.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                        savedFrame19.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    clicked = 19;
                                    if (savedFile19.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null)
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                                    + storageSubPath + "/MNYPF" + clicked + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clickCount++;
                                if (clickCount % 3 == 0) {
                                    showInterstitialAd();
                                }
                            }
                        });
                    } catch (Exception e1) {
                    }
                }
            }
        });

        // Has to be bound before showImageAt below, which writes into it.
        foregroundView = (ImageView) findViewById(R.id.fg);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // The foreground is as wide as the screen and 230 px taller than it is wide, centred in
        // its parent. For example, a 1080 px wide screen gives 1080 x 1310.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, widthPixels + 230);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        foregroundView.setLayoutParams(layoutParams);

        extras = getIntent().getExtras();
        // Read again after the listeners are set up; both reads take the same static value.
        selectBitmap = HomeActivity.selectedImage;

        // The launching intent supplies pos and isFrames. isFrames is read before showImageAt
        // because that method branches on it.
        position = extras.getInt("pos");
        isFrames = extras.getBoolean("isFrames");

        try {
            // Any exception here leaves foregroundView as the layout defined it.
            showImageAt(position);
        } catch (Exception e) {

        }


        one1 = (ImageView) findViewById(R.id.one1);

        bgFrame = (ImageView) findViewById(R.id.bg_frame);


        // In frame mode the photo goes in one1 and bgFrame is hidden; in background mode it is the
        // other way round.
        if (isFrames) {
            one1.setVisibility(View.VISIBLE);
            bgFrame.setVisibility(View.GONE);
            one1.setImageBitmap(HomeActivity.selectedImage);
        } else {
            bgFrame.setVisibility(View.VISIBLE);
            one1.setVisibility(View.GONE);
            bgFrame.setImageBitmap(HomeActivity.selectedImage);

        }


        // Created before the touch listeners are attached; the listeners read them on every event.
        matrix = new Matrix();
        tempMatrix = new Matrix();

        startPoint = new PointF();


        midPoint = new PointF();


        // one1 and bgFrame share matrix, tempMatrix, startPoint, midPoint, mode and oldDist. A
        // transform built on one carries over when the other is touched.
        one1.setOnTouchListener(new View.OnTouchListener() {

            // Becomes non-null once a second finger has landed. From then on, every ZOOM move also
            // rotates.
            private float[] lastTouchCoords;
            // Finger-line angle at the second finger's down. It is not updated during moves, so
            // rotation is measured from this angle.
            private float lastAngle;
            private float currentAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ImageView mImageView = (ImageView) v;
                System.out.println("matrix=" + tempMatrix.toString());


                // ACTION_MASK removes the pointer index bits, so a second finger arrives as
                // ACTION_POINTER_DOWN instead of a bare action code.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Save the current matrix
                        tempMatrix.set(matrix);
                        // Save touch point
                        startPoint.set(event.getX(), event.getY());

                        // Set the mode to dragging
                        mode = DRAG;
                        break;

                    // Lifting any finger ends the gesture. A finger still down does not drag until
                    // a new ACTION_DOWN, which needs all fingers up first.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Rebuilt from tempMatrix, so the offset is the total movement since the
                        // finger went down. For example, down at (100,100) and now at (130,90)
                        // translates by (30,-10).
                        if (mode == DRAG) {
                            // Reset the matrix to its previous state
                            matrix.set(tempMatrix);
                            // Translate the matrix
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            // Get current two finger spacing
                            float newDistt = spacing(event);
                            // Spacing of 10 px or less is ignored, so fingers that nearly touch do
                            // not shrink the image to almost nothing.
                            if (newDistt > 10f) {
                                // Reset the matrix to its previous state
                                matrix.set(tempMatrix);
                                // Calculate the scale of the image
                                float scale = (newDistt / oldDist);
                                // Scale the matrix using the "mid" point
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }

                            // Check if the last touch coordinates have been recorded
                            if (lastTouchCoords != null) {
                                // Calculate the angle between the last coordinates and the current coordinates
                                currentAngle = calculateAngle(event);
                                // The change is the total turn since the second finger landed. For
                                // example, a finger line at 0 degrees then 30 degrees rotates by
                                // 30, about the view's centre rather than the finger midpoint.
                                float angleChange = currentAngle - lastAngle;

                                // Rotation comes after the scale and uses the view's measured
                                // size, so the pivot does not follow the fingers.
                                matrix.postRotate(angleChange, mImageView.getMeasuredWidth() / 2, mImageView.getMeasuredHeight() / 2);
                            }
                        }
                        break;

                    // oldDist, midPoint and tempMatrix are updated only when the fingers are more
                    // than 10 px apart. The angle and lastTouchCoords are recorded either way.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Get the spacing between the two fingers
                        oldDist = spacing(event);
                        // Check if the fingers are more than 10 pixels apart
                        if (oldDist > 10f) {
                            // Save the current matrix
                            tempMatrix.set(matrix);
                            // Set the midpoint between the two fingers
                            midMethod(midPoint, event);
                            // Set the mode to zooming
                            mode = ZOOM;
                        }
                        // Store the current touch coordinates
                        lastTouchCoords = new float[4];
                        // Holds both pointers' positions; only the null check on lastTouchCoords
                        // uses it.
                        lastTouchCoords[0] = event.getX(0);
                        lastTouchCoords[1] = event.getX(1);
                        lastTouchCoords[2] = event.getY(0);
                        lastTouchCoords[3] = event.getY(1);


                        lastAngle = calculateAngle(event);
                        break;
                }

                // Applied on every event, including down and up. setImageMatrix only has an effect
                // when the view's scale type is MATRIX.
                mImageView.setImageMatrix(matrix);

                // Returning true claims the whole gesture, so the following move and up events
                // reach this listener.
                return true;
            }

            @SuppressLint("FloatMath")
            private float calculateAngle(MotionEvent event) {
                // Angle of the line from the second finger to the first, in degrees from -180 to
                // 180 via atan2. For example, a difference of (10,10) gives 45.
                double delta_x = (event.getX(0) - event.getX(1));
                double delta_y = (event.getY(0) - event.getY(1));
                double radians = Math.atan2(delta_y, delta_x);
                return (float) Math.toDegrees(radians);
            }

            private float spacing(MotionEvent event) {
                // Straight-line distance between the first two pointers. For example, (100,200)
                // and (400,600) are 500 px apart.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void midMethod(PointF point, MotionEvent event) {
                // Midpoint of the first two pointers, used as the scale pivot. For example,
                // (100,200) and (400,600) give (250,400).
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }

        });


        // Copy of one1's gesture handling for bgFrame. It has its own angle fields but writes the
        // shared matrix and mode.
        bgFrame.setOnTouchListener(new View.OnTouchListener() {

            // Like the fields in one1's listener, these belong to this listener alone and start
            // null or 0.
            private float[] lastTouchCoords;
            private float lastAngle;
            private float currentAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                ImageView mImageView = (ImageView) v;
                System.out.println("matrix=" + tempMatrix.toString());


                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Save the current matrix
                        tempMatrix.set(matrix);
                        // Save touch point
                        startPoint.set(event.getX(), event.getY());

                        // Set the mode to dragging
                        mode = DRAG;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            // Reset the matrix to its previous state
                            matrix.set(tempMatrix);
                            // Translate the matrix
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (mode == ZOOM) {
                            // Get current two finger spacing
                            float newDistt = spacing(event);
                            if (newDistt > 10f) {
                                // Reset the matrix to its previous state
                                matrix.set(tempMatrix);
                                // Calculate the scale of the image
                                float scale = (newDistt / oldDist);
                                // Scale the matrix using the "mid" point
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }

                            // Check if the last touch coordinates have been recorded
                            if (lastTouchCoords != null) {
                                // Calculate the angle between the last coordinates and the current coordinates
                                currentAngle = calculateAngle(event);
                                float angleChange = currentAngle - lastAngle;

                                matrix.postRotate(angleChange, mImageView.getMeasuredWidth() / 2, mImageView.getMeasuredHeight() / 2);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Get the spacing between the two fingers
                        oldDist = spacing(event);
                        // Check if the fingers are more than 10 pixels apart
                        if (oldDist > 10f) {
                            // Save the current matrix
                            tempMatrix.set(matrix);
                            // Set the midpoint between the two fingers
                            midMethod(midPoint, event);
                            // Set the mode to zooming
                            mode = ZOOM;
                        }
                        // Store the current touch coordinates
                        lastTouchCoords = new float[4];
                        lastTouchCoords[0] = event.getX(0);
                        lastTouchCoords[1] = event.getX(1);
                        lastTouchCoords[2] = event.getY(0);
                        lastTouchCoords[3] = event.getY(1);


                        lastAngle = calculateAngle(event);
                        break;
                }

                mImageView.setImageMatrix(matrix);

                return true;
            }

            @SuppressLint("FloatMath")
            private float calculateAngle(MotionEvent event) {
                double delta_x = (event.getX(0) - event.getX(1));
                double delta_y = (event.getY(0) - event.getY(1));
                double radians = Math.atan2(delta_y, delta_x);
                return (float) Math.toDegrees(radians);
            }

            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void midMethod(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }

        });


/*
* ============================================= Code for Ad - start =============================
*/


        rewardedAd = new RewardedAd(this, getResources().getString(R.string.admob_rewarded_video));
        rewardedCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
            }
        };
        // Starts loading the rewarded ad; the callback above ignores both success and failure.
        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedCallback);


/*     ================================  Code for dialog on watermark ================================== */

        watermark_dialog = new Dialog(this);

        // Not cancelable, so back or an outside tap cannot skip the choice. Only close or one of
        // the two buttons dismisses it.
        watermark_dialog.setCancelable(false);

        watermark_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        watermark_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        watermark_dialog.setContentView(R.layout.watermark_dialog);
        Button keep_going_button4 = (Button) watermark_dialog.findViewById(R.id.keep_going);
        Button show_watermark = (Button) watermark_dialog.findViewById(R.id.show_watermark);


        ImageView close_dialog4 = (ImageView) watermark_dialog.findViewById(R.id.close_dialog);
        close_dialog4.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 watermark_dialog.dismiss();

                                             }
                                         }
        );

        // Saves with the watermark. adstatus 1 makes the save show the main interstitial
        // afterwards if one has loaded.
        show_watermark.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  watermark_dialog.dismiss();
                                                  Bundle params = new Bundle();
                                                  params.putString("Main_NYPF", "Main_NYPF");
                                                  mFirebaseAnalytics.logEvent("NYPF_watermark", params);

                                                  try {
                                                      // Set before the panels close so the save started
                                                      // below sees it.
                                                      adstatus = 1;
                                                      if (bottombuttonstatus) {

                                                          bottombuttonstatus = false;

                                                      }
                                                      if (effectsVisible) {
                                                          recyclerView.setVisibility(View.GONE);
                                                          effectsVisible = false;
                                                      }
                                                      if (popupVisible) {
                                                          popup.setVisibility(View.GONE);
                                                          popupVisible = false;
                                                      }

                                                      if (st_status) {
                                                          stickerRecyclerView.setVisibility(View.GONE);

                                                          st_status = false;

                                                      }

                                                      if (gifstatus) {
                                                          gifscroll.setVisibility(View.GONE);

                                                      }

                                                      // Hides sticker and text handles so they are not
                                                      // captured with the image.
                                                      for (StickerView sticker : stickerViews) {
                                                          sticker.setControlItemsHidden(true);
                                                      }

                                                      if (textItemView.length > 0) {
                                                          for (int i = 0; i < textItemView.length; i++) {
                                                              textItemView[i].setControlItemsHidden(true);
                                                          }
                                                      }

                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                                  try {
                                                      // In GIF mode the preview is reloaded from
                                                      // selectedColorKey, frames are captured in the
                                                      // background, and gifMode is cleared as soon as the
                                                      // task starts.
                                                      if (gifMode) {
                                                          Resources resources = getApplicationContext().getResources();
                                                          gifPreview.setImageResource(resources.getIdentifier(selectedColorKey, "drawable", getApplicationContext().getPackageName()));
                                                          new CaptureFramesTask().execute(new String[0]);
                                                          gifMode = false;
                                                      } else {
                                                          // Without GIF mode the whole layout is captured once
                                                          // and written as a JPEG.
                                                          snapshotBitmap = captureView(rl);
                                                          saveBitmap(snapshotBitmap);
                                                      }
                                                  } catch (Exception e) {

                                                  }

                                              }
                                          }
        );

        // Saving without the watermark needs an ad: the rewarded interstitial if it has loaded,
        // otherwise the backup interstitial if it has loaded, otherwise a toast and no save. The
        // save itself runs in the dismiss or close callback of whichever ad was shown.
        keep_going_button4.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      watermark_dialog.dismiss();

                                                      if (rewardedInterstitialAd != null) {
                                                          Bundle params = new Bundle();
                                                          params.putString("Main_NYPF", "Main_NYPF");
                                                          mFirebaseAnalytics.logEvent("NYPF_without_watermark", params);
                                                          // Passing this activity as the reward listener sends
                                                          // the reward to onUserEarnedReward.
                                                          rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                                                      } else {
                                                          // Fallback used while the rewarded interstitial is
                                                          // still loading or failed to load.
                                                          if (backup_interstitialAd.isLoaded()) {
                                                              backup_interstitialAd.show();

                                                          } else {
                                                              Toast.makeText(MainActivity.this, "No Ads Available. Please try later.", Toast.LENGTH_SHORT).show();
                                                          }
                                                      }
                                                  }
                                              }
        );

        try {

            // Second interstitial with its own ad unit, used only as the fallback for saving
            // without the watermark.
            backup_interstitialAd = new InterstitialAd(this);
            backup_interstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main_backup));
            AdRequest backup_interstitialAdRequest = new AdRequest.Builder().build();
            backup_interstitialAd.loadAd(backup_interstitialAdRequest);

        } catch (Exception e) {

        }


        // When the backup ad closes, the same save runs as after the rewarded interstitial:
        // adstatus goes back to 0, the watermark view and all panels and handles are hidden, then
        // the GIF or JPEG capture runs.
        backup_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The shown ad is used up, so it is loaded again for the next save.
                backup_interstitialAd.loadAd(new AdRequest.Builder().build());
                // 0 keeps saveBitmap and onSaveFinished from showing the main interstitial
                // straight after this ad.
                adstatus = 0;
                try {
                    // Hides the view with id watermark so the capture below leaves it out. Nothing
                    // in this callback shows it again.
                    bgchange.setVisibility(View.GONE);
                    if (bottombuttonstatus) {

                        bottombuttonstatus = false;

                    }
                    if (effectsVisible) {
                        recyclerView.setVisibility(View.GONE);
                        effectsVisible = false;
                    }
                    if (popupVisible) {
                        popup.setVisibility(View.GONE);
                        popupVisible = false;
                    }

                    if (st_status) {
                        stickerRecyclerView.setVisibility(View.GONE);

                        st_status = false;

                    }
                    if (gifstatus) {
                        gifscroll.setVisibility(View.GONE);
                        gifstatus = false;
                    }


                    for (StickerView sticker : stickerViews) {
                        sticker.setControlItemsHidden(true);
                    }

                    if (textItemView.length > 0) {
                        for (int i = 0; i < textItemView.length; i++) {
                            textItemView[i].setControlItemsHidden(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Same branch as the watermark button: frames for a GIF or one JPEG snapshot.
                    if (gifMode) {
                        Resources resources = getApplicationContext().getResources();

                        gifPreview.setImageResource(resources.getIdentifier(selectedColorKey, "drawable", getApplicationContext().getPackageName()));
                        new CaptureFramesTask().execute(new String[0]);
                        gifMode = false;


                    } else {
                        snapshotBitmap = captureView(rl);
                        saveBitmap(snapshotBitmap);
                    }
                } catch (Exception e) {

                }
            }
        });

/*
 * =====================================    Code for Ad - End   ==================================
 *
 * */


    }

    /**
     * Maps position to what foregroundView shows. In frame mode, 8 to 11 are built-in frames 1 to
     * 4; in background mode, 0 to 3 are built-in backgrounds 1 to 4. Any other value loads
     * MNYPF<position>.png from the folders the frames button checks. For example, frame mode with
     * position 14 decodes MNYPF14.png, and a missing file decodes to null, which clears the view.
     * isFrames and storageSubPath must be set first.
     */
    public void showImageAt(int position) {

        if (isFrames) {

            // Only 8 to 11 are bundled frames here; a frame position such as 3 falls through to
            // the file branch.
            if (position == 8) {
                foregroundView.setImageResource(R.drawable.port_frame_1);
            } else if (position == 9) {
                foregroundView.setImageResource(R.drawable.port_frame_2);
            } else if (position == 10) {
                foregroundView.setImageResource(R.drawable.port_frame_3);
            } else if (position == 11) {
                foregroundView.setImageResource(R.drawable.port_frame_4);
            } else {
                // Frames beyond the built-in ones were downloaded to storage

                if (Build.VERSION.SDK_INT >= 29) {
                    // Same root choice as the frames button: the app's external files directory on
                    // API 29 and up.
                    decodedBitmap = BitmapFactory.decodeFile(getExternalFilesDir(null) + storageSubPath + "/MNYPF" + (position) + ".png");
                    foregroundView.setImageBitmap(decodedBitmap);


                } else {
                    decodedBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF" + (position) + ".png");
                    foregroundView.setImageBitmap(decodedBitmap);

                }
            }

        } else {

            // Background positions 0 to 3 are bundled; 4 and up come from files.
            if (position == 0) {

                foregroundView.setImageResource(R.drawable.port_bgs_1);
            } else if (position == 1) {
                foregroundView.setImageResource(R.drawable.port_bgs_2);

            } else if (position == 2) {
                foregroundView.setImageResource(R.drawable.port_bgs_3);

            } else if (position == 3) {
                foregroundView.setImageResource(R.drawable.port_bgs_4);

            } else {

                if (Build.VERSION.SDK_INT >= 29) {
                    decodedBitmap = BitmapFactory.decodeFile(getExternalFilesDir(null) + storageSubPath + "/MNYPF" + (position) + ".png");
                    foregroundView.setImageBitmap(decodedBitmap);


                } else {
                    decodedBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + storageSubPath + "/MNYPF" + (position) + ".png");
                    foregroundView.setImageBitmap(decodedBitmap);

                }
            }
        }

    }

    /**
     * Copies what the view currently draws through its drawing cache. createBitmap makes a copy,
     * so the result survives the cache being turned off in finally. An OutOfMemoryError gets one
     * retry after a gc request, and any failure returns null.
     */
    public Bitmap captureView(View view) {
        Bitmap bmp = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            try {
                view.buildDrawingCache();
                try {
                    // The cache bitmap belongs to the view and is released when caching turns off,
                    // which is why a copy is taken.
                    bmp = Bitmap.createBitmap(view.getDrawingCache());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                    try {
                        bmp = Bitmap.createBitmap(view.getDrawingCache());

                    } catch (OutOfMemoryError e1) {
                        e1.printStackTrace();
                    }
                }

                try {
                    new BitmapDrawable(bmp);

                } catch (Exception e) {
                }


            } finally {

                // Always turned off again, so the cache is not kept allocated between captures.
                view.setDrawingCacheEnabled(false);
            }
        } catch (Exception e) {

        }

        return bmp;
    }

    /**
     * Writes the bitmap as a JPEG into a folder under the external storage root, asks the media
     * scanner to index it, then opens SaveActivity with the path in the ss extra. Any exception,
     * including a null bitmap from captureView, ends in the failure toast instead of SaveActivity.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 40 of 100: the whole file is encoded into memory first and written in one
            // call below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
            savedPath = Environment.getExternalStorageDirectory() + "/Acme_Waterfall/";
            File f = new File(savedPath);


            try {
                if (!f.exists()) {
                    f.mkdirs();
                }
            } catch (Exception e) {

            }
            // Named by the millisecond clock, so separate saves get separate files. The delete
            // below handles a leftover file with the same name.
            savedPath = savedPath + String.valueOf(System.currentTimeMillis()) + ".jpeg";
            f = new File(savedPath);

            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            // try-with-resources closes the stream even when the write throws; the outer catch
            // then shows the failure toast.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

            String[] paths = new String[]{f.getPath()};
            // Scanning is asynchronous, so the gallery may show the file slightly later. The
            // callback only logs the path and the content URI it received.
            MediaScannerConnection.scanFile(getApplicationContext(), paths, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("MediaScanner", "Scanned " + path + ":");
                            Log.i("MediaScanner", "-> uri=" + uri);
                        }

                    });

            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_LONG).show();

            Intent intent;
            intent = new Intent(MainActivity.this, SaveActivity.class);
            // SaveActivity reads the written path from the ss extra.
            intent.putExtra("ss", savedPath);
            startActivity(intent);
            // Clears the handoff from HomeActivity; selectBitmap still holds the photo in this
            // activity.
            HomeActivity.selectedImage = null;

            // Only a watermark save (adstatus 1) is followed by the main interstitial.
            if (adstatus == 1 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to save the image. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the camera or gallery result into selectBitmap and shows it in one1 or bgFrame
     * according to the mode. A cancelled result changes nothing. onResume runs after this and
     * shows selectBitmap again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Both branches below also require RESULT_OK; any other non-cancel code skips straight to
        // the display step.
        if (resultCode != RESULT_CANCELED) {

            if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                // cameraPath is a plain file path, so Uri.parse gives a URI whose getPath returns
                // that same path.
                if (cameraPath != "") {
                    Uri Imageuri = Uri.parse(cameraPath);

                    File imageFile = new File(Imageuri.getPath());
                    try {

                        InputStream ims = new FileInputStream(imageFile);
                        // The camera wrote the full image to this file through EXTRA_OUTPUT, so
                        // the result intent's data is not used here.
                        cameraBitmap = BitmapFactory.decodeStream(ims);
                        try { ims.close(); } catch (IOException e) { }

                    } catch (FileNotFoundException e) {

                        // A missing file returns early and skips the display step below.
                        return;
                    }

                    selectBitmap = cameraBitmap;

                }


            } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {


                // Content URI of the picked image from the chooser.
                Uri selectedImageUri = data.getData();
                // When Build.MANUFACTURER is the string in the check, the URI is turned into a
                // file path and decoded with a sample size chosen from the file size.
                if (Build.MANUFACTURER == "Xiaomi") {

                    String selectedImagePath = getFilePathFromUri(getApplicationContext(), selectedImageUri);
                    if (selectedImagePath != null) {
                        try {
                            File myFile = new File(selectedImagePath);

                            long fileSizeInBytes = myFile.length();
                            // Sizes are in KB. At 4096 and above, the image decodes at 1/8 width
                            // and height. From 2048 to 4095, and from 1024 to 2047, it asks for 3,
                            // which BitmapFactory rounds down to 2. Smaller files decode at full
                            // size. For example, a 3,145,728-byte file is 3072 KB and takes the
                            // second branch.
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            long fileSizeGreaterthen4mb = 4096;
                            long fileSizeFrom2mbTo4mb = 2048;
                            long fileSizeFrom1mbTo2mb = 1024;


                            // Branches are checked in order, so exactly 2048 KB matches the second
                            // branch before the third.
                            if (fileSizeInKB >= fileSizeGreaterthen4mb) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                galleryBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);

                            } else if ((fileSizeInKB >= fileSizeFrom2mbTo4mb) && (fileSizeInKB <= 4095)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 3;
                                galleryBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);

                            } else if ((fileSizeInKB >= fileSizeFrom1mbTo2mb) && (fileSizeInKB <= 2048)) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 3;
                                galleryBitmap = BitmapFactory.decodeFile(selectedImagePath, options);

                            } else {
                                galleryBitmap = BitmapFactory.decodeFile(selectedImagePath);
                            }


                        } catch (Exception e) {

                        }
                    }


                } else {
                    if (selectedImageUri != null) {
                        try {
                            try {
                                // getBitmap decodes at full size; an OutOfMemoryError gets one
                                // retry after a gc request.
                                galleryBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                            } catch (OutOfMemoryError e1) {
                                e1.printStackTrace();
                                System.gc();

                                try {

                                    galleryBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                                } catch (OutOfMemoryError e2) {
                                    e2.printStackTrace();

                                }
                            }

                            // pickedBitmap gets a copy of the reference only when the MediaStore
                            // decode path runs.
                            pickedBitmap = galleryBitmap;
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }

                }
                // galleryBitmap is static, so if no decode above assigned it, selectBitmap takes
                // its earlier value. That may be null, which leads to the toast below.
                selectBitmap = galleryBitmap;

            }

            try {

                // Runs for every non-cancelled result, so a null photo shows a prompt instead of
                // clearing the image view.
                if (selectBitmap == null) {
                    Toast.makeText(MainActivity.this, "Please select Image", Toast.LENGTH_SHORT).show();
                } else {
                    // The picked image goes to one1 in frame mode and to bgFrame in background mode.
                    if (isFrames) {
                        one1.setImageBitmap(selectBitmap);
                    } else {
                        bgFrame.setImageBitmap(selectBitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Lays the filter strip out horizontally and fills it. setHasFixedSize tells RecyclerView that
     * item changes do not change its own size.
     */
    private void setupEffectsList() {

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(MainActivity.this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        recyclerView.setHasFixedSize(true);

        loadFilterThumbnails();
    }

    /**
     * Posted to a Handler on the main thread, so it runs after the click handler returns, still on
     * the main thread. It resets FilterStore, adds one entry per filter in the pack with the
     * current selectBitmap as each source, and hands the list from FilterStore.process to a new
     * adapter that reports taps to onFilterApplied.
     */
    private void loadFilterThumbnails() {
        // preparing filter thumbnail for each filter type
        final Context appCtx = getApplication();

        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbSource = selectBitmap;
                Log.d("jdoe", String.valueOf(thumbSource));
                // Clearing first keeps thumbnails from an earlier photo or tap out of the new
                // list.
                FilterStore.clear();
                // preparing thumbnails
                for (Filter filter : FilterPack.getFilterPack(getApplicationContext())) {
                    FilterEntry ent = new FilterEntry();
                    ent.image = thumbSource;
                    ent.filter = filter;
                    FilterStore.add(ent);
                }

                // The application context is captured before posting and given to process.
                List<FilterEntry> filterItemList = FilterStore.process(appCtx);
                Log.d("jdoe", String.valueOf(filterItemList.size()));

                // This activity is the callback, so a tapped thumbnail arrives at onFilterApplied.
                FilterThumbAdapter adapter = new FilterThumbAdapter(filterItemList, MainActivity.this);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Filters a fresh, mutable ARGB_8888 copy each time, so selectBitmap stays unfiltered and a
     * second filter replaces the first instead of adding to it. The filtered result is shown but
     * not stored in selectBitmap.
     */
    @Override
    public void onFilterApplied(Filter filter) {

        // applying the selected filter
        if (isFrames) {
            // copy with isMutable true gives the filter a bitmap it can write into.
            one1.setImageBitmap(filter.processFilter(selectBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        } else {
            bgFrame.setImageBitmap(filter.processFilter(selectBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
    }

    /**
     * With no panel open, back opens Categories_Activity without finishing this activity and sets
     * isFrames to false. Otherwise it only closes the open panels. gifscroll is hidden first, so
     * the overlay strip closes on both branches.
     */
    @Override
    public void onBackPressed() {
        Boolean.valueOf(appPrefs.getBoolean("isRated", false));
        gifscroll.setVisibility(View.GONE);
        try {
            // gifstatus is still true after the hide above, so an open overlay strip sends back to
            // the closing branch.
            if (!bottombuttonstatus && !effectsVisible && !popupVisible
                    && !st_status && !gifstatus) {

                try {

                    Intent intent = new Intent(this, Categories_Activity.class);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                isFrames = false;

            } else {

                if (bottombuttonstatus) {

                    bottombuttonstatus = false;

                }
                if (effectsVisible) {
                    recyclerView.setVisibility(View.GONE);
                    effectsVisible = false;
                }
                if (popupVisible) {
                    popup.setVisibility(View.GONE);
                    popupVisible = false;
                }
                if (st_status) {
                    stickerRecyclerView.setVisibility(View.GONE);

                    st_status = false;

                }
                if (gifstatus) {
                    gifscroll.setVisibility(View.GONE);
                    gifstatus = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the DATA column for the URI and returns the first row's value. The cursor is kept
     * in a field and closed in finally, whether or not the lookup succeeds.
     */
    public String getFilePathFromUri(Context context, Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The result of moveToFirst is not checked, so an empty cursor makes getString throw.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates an empty file in the app's external Pictures directory. Its name is JPEG_ plus a
     * yyyyMMdd_HHmmss stamp, an underscore, digits added by createTempFile, and .jpg.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)      /* directory */
        );

        // Recording the path here is what lets onActivityResult find the capture later.
        cameraPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts capture only when some app can handle ACTION_IMAGE_CAPTURE and the target file was
     * created; otherwise the call does nothing.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException leaves photoFile null, so no intent is started.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest as
                // <package>.provider. The content URI gives the camera app write access to this
                // app's file.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes the full image to the file, and
                // onActivityResult reads it from there.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Both buttons get the same listener. Callers act only on BUTTON_POSITIVE, so Cancel just
     * closes the dialog.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Go to setting", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Routes by request code: 321 opens the camera, 654 opens the gallery chooser, and 987 opens
     * the watermark dialog if a photo is set. A denial shows an alert whose positive button asks
     * again with the same code. An empty result array shows a toast, and any other code is
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty array means the request was interrupted, so only a toast shows.
        if (grantResults.length > 0) {
            // Only the first result is checked, since each request asks for one permission.
            if (requestCode != 321) {
                if (requestCode != 654) {
                    if (requestCode == 987) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            if (selectBitmap == null) {
                                Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                            } else {
                                watermark_dialog.show();
                            }
                        } else {
                            showPermissionDialog("Write external Storage permission must checked", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(MainActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 987);
                                    }
                                }
                            });
                        }
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the gallery button's granted branch, so the pick continues as if
                    // permission had been there.
                    AppOpenManager.shouldShowAd = false;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"), RESULT_LOAD_IMAGE);
                    GalleryDialog.dismiss();
                } else {
                    showPermissionDialog("Write external Storage permission must checked", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 654);
                            }
                        }
                    });
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    AppOpenManager.shouldShowAd = false;
                    openCamera();
                } catch (Exception e) {
                }
                // Closes the gallery dialog that stayed open while the permission was requested.
                GalleryDialog.dismiss();
            } else {
                // Asks again with code 321, so a later grant still opens the camera.
                showPermissionDialog("Camera permission must checked", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 321);
                        }
                    }
                });
            }
        } else {
            Toast.makeText(this, "Please enable permissions.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the main interstitial only if it has loaded; otherwise the tap passes without an ad.
     * Its onAdClosed requests the next one.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Removes the highlight from all six overlay thumbnails and the remove button, so the caller
     * can highlight exactly one.
     */
    private void clearGifBackgrounds() {
        iv_sticker_color.setBackground(null);
        iv_sticker_star.setBackground(null);
        iv_sticker_heart.setBackground(null);
        iv_sticker_flower.setBackground(null);
        iv_sticker_confitti.setBackground(null);
        iv_sticker_snow.setBackground(null);
        remove_gif.setBackground(null);
    }

    /**
     * Scales result to fit the screen's pixel size through scaleToFit, keeping its aspect ratio.
     */
    private void resizeResultBitmap() {
        if (result == null) {
            super.finish();
        }
        System.out.println("image_width" + result.getWidth() + "image_height" + result.getHeight());
        // Uses the display's width and height in pixels as the bounding box.
        result = scaleToFit(result, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        System.out.println("image_width" + result.getWidth() + "image_height" + result.getHeight());
    }

    /**
     * Scales by the smaller of the two ratios, so the image fits inside maxWidth x maxHeight with
     * its aspect ratio kept. Smaller images are enlarged too. For example, 2000 x 1000 into 1080 x
     * 2340 uses min(0.54, 2.34) = 0.54 and gives 1080 x 540. Sizes are truncated to int, and any
     * exception returns the original bitmap.
     */
    public Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float targetWidth = maxWidth;
            float targetHeight = maxHeight;
            // An image already exactly the box size keeps its dimensions.
            if (height != maxHeight || width != maxWidth) {
                float srcWidth = width;
                float widthRatio = targetWidth / srcWidth;
                float srcHeight = height;
                float ratio = targetHeight / srcHeight;
                // Whichever side hits its limit first decides the ratio for both sides.
                if (widthRatio < ratio) {
                    ratio = widthRatio;
                }
                targetWidth = srcWidth * ratio;
                targetHeight = srcHeight * ratio;
            }
            // Filtering set to true smooths the scaled pixels.
            return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Shows selectBitmap again in the mode's image view every time the activity returns, for
     * example from the chooser, the camera or EraserActivity. The image matrix from earlier
     * gestures stays as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Mirrors the isFrames split used in onCreate and onActivityResult.
        if (isFrames) {
            one1.setImageBitmap(selectBitmap);
        } else {
            bgFrame.setImageBitmap(selectBitmap);
        }

    }


    /*
     * ======================================================       Code for GIF  start   ================================================================
     * */

    public Bitmap captureCanvas() {

        // Runs on the main thread for each GIF frame. The drawing cache copy only supplies the
        // size; the layout is then drawn into a new ARGB_8888 bitmap of that size with view.draw.
        View view = findViewById(R.id.rl);
        view.setDrawingCacheEnabled(true);
        // Copied before caching is switched off, because the cache bitmap is released then.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // A new bitmap per call, so frames in capturedFrames never share pixels.
        Bitmap screenshot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);

        return screenshot;
    }

    /**
     * First of two chained tasks: it shows the progress dialog, captures frameCount frames on a
     * worker thread with the drawing done on the main thread, then starts SaveGifTask from
     * onPostExecute. It is a raw AsyncTask, so params arrive as Object[] and are cast back to
     * String[].
     */
    public class CaptureFramesTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            // Runs on the main thread before the capture loop starts, so the dialog is up for the
            // whole capture.
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        @SuppressLint("WrongThread")
        public Object doInBackground(Object[] params) {
            // The String[] cast only works because both callers pass new String[0].
            return captureFrames(((String[]) params));
        }

        @SuppressLint("WrongThread")
        public String captureFrames(String... params) {

            // Picks the frame count for the chosen overlay. For example, color_5 gives 24 frames,
            // which takes about 2.4 s of pauses plus the capture time.
            if (selectedColorKey.equalsIgnoreCase("color_1")) {
                frameCount = color1FrameCount;
            } else if (selectedColorKey.equalsIgnoreCase("color_2")) {
                frameCount = color2FrameCount;
            } else if (selectedColorKey.equalsIgnoreCase("color_3")) {
                frameCount = color3FrameCount;
            } else if (selectedColorKey.equalsIgnoreCase("color_4")) {
                frameCount = color4FrameCount;
            } else if (selectedColorKey.equalsIgnoreCase("color_5")) {
                frameCount = color5FrameCount;
            } else if (selectedColorKey.equalsIgnoreCase("color_6")) {
                frameCount = color6FrameCount;
            }

            int i = 0;
            while (i < frameCount) {

                try {

                    // The canvas is drawn on the main thread, as it is on screen; this task waits.
                    FutureTask<Bitmap> capture = new FutureTask<>(MainActivity.this::captureCanvas);
                    // runOnUiThread called from this worker thread queues the task. get() then
                    // blocks until the main thread has drawn the frame, and rethrows any failure
                    // as an ExecutionException.
                    runOnUiThread(capture);
                    // Blocking here keeps frames in order, with one capture at a time.
                    frameBitmap = capture.get();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    frameBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);

                    System.out.println("%%%% bitmap.getWidth " + frameBitmap.getWidth() + " bitmap.getHeight " + frameBitmap.getHeight() + " i value " + i);

                    // Frames are added in capture order; SaveGifTask encodes them in that order.
                    capturedFrames.add(frameBitmap);

                } catch (Exception e) {
                    // A frame that cannot be captured is left out; the frames before it stay.
                    e.printStackTrace();
                }

                try {
                    // Spaces captures about 100 ms apart, so consecutive frames catch the animated
                    // overlay at different moments.
                    Thread.sleep(100);
                } catch (Exception e) {

                }
                i++;
            }
            // The result is not used; onPostExecute passes null along.
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            onCaptureFinished((String) o);
        }

        /**
         * Starts encoding and writing on a second background task. The progress dialog stays up
         * until that task finishes.
         */
        public void onCaptureFinished(String o) {
            new SaveGifTask().execute(new String[0]);
            super.onPostExecute(o);
        }
    }


    /**
     * Second task: it encodes and writes the GIF on a worker thread, then on the main thread
     * dismisses the progress dialog, clears the frames and opens SaveActivity.
     */
    public class SaveGifTask extends AsyncTask {
        @Override
        @SuppressLint("WrongThread")
        public Object doInBackground(Object[] params) {
            return saveInBackground((String[]) params);
        }

        @Override
        public void onPostExecute(Object o) {
            onSaveFinished((String) o);
        }

        @SuppressLint("WrongThread")
        public String saveInBackground(String... arg0) {
            // An exception from saveGif returns null, which onSaveFinished reports with the
            // failure toast.
            try {
                return saveGif();
            } catch (Exception e) {
                // The list is cleared so a retry does not re-encode these frames.
                progressDialog.dismiss();
                capturedFrames.clear();
                return null;
            }
        }

        /**
         * Runs on the main thread. The frames are cleared before the null check, so they are
         * dropped on failure too.
         */
        public void onSaveFinished(String filename) {
            progressDialog.dismiss();
            capturedFrames.clear();
            // No file was written: the editor stays open.
            if (filename == null) {
                Toast.makeText(getApplicationContext(), "Failed to save the image. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // saveGif set savedPath to the file it wrote.
            Intent intent = new Intent(MainActivity.this, SaveActivity.class);
            intent.putExtra("ss", savedPath);
            // finish below removes the editor, so back from SaveActivity does not return here.
            // NEW_TASK and CLEAR_TOP go with the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MainActivity.this.startActivity(intent);
            finish();
            // As with JPEG saves, only a watermark save is followed by the main interstitial.
            if (adstatus == 1 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            super.onPostExecute(filename);
        }

    }

    /**
     * Builds the GIF path under the same external folder as JPEG saves, writes the encoded bytes,
     * and asks the media scanner to index the file. It returns null when creating or writing the
     * file fails; a failure before that point still returns savedPath.
     */
    public String saveGif() {

        try {
            // Same folder as saveBitmap, so JPEGs and GIFs end up side by side.
            savedPath = Environment.getExternalStorageDirectory() + "/Acme_Waterfall/";
            File f = new File(savedPath);


            try {
                if (!f.exists()) {
                    f.mkdirs();
                }
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }

            // Second resolution: two GIF saves in the same second get the same name, and the
            // delete below replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String imageFileName = "gif_" + timeStamp + ".gif";
            savedPath = savedPath + imageFileName;
            f = new File(savedPath);


            try {
                if (f.exists()) {
                    f.delete();
                }
                // Creates the empty file first; the stream below then fills it.
                f.createNewFile();

                try (FileOutputStream fo = new FileOutputStream(f)) {
                    // All frames are encoded in memory before any byte reaches the file.
                    fo.write(encodeGifFrames());
                }

                String[] paths = new String[]{f.getPath()};
                MediaScannerConnection.scanFile(getApplicationContext(), paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("MediaScanner", "Scanned " + path + ":");
                        Log.i("MediaScanner", "-> uri=" + uri);
                    }

                });
            } catch (Exception e) {

                e.printStackTrace();
                // Only this inner failure reports null to onSaveFinished.
                return null;
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

        // Returns the written path, or null when writing failed.
        return savedPath;
    }

    /**
     * Passes every captured frame, in capture order, to GifEncoder between start and finish on an
     * in-memory stream, and returns the bytes collected there.
     */
    public byte[] encodeGifFrames() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GifEncoder gifCore = new GifEncoder();
        gifCore.start(byteArrayOutputStream);
        for (Bitmap bitmap : capturedFrames) {
            gifCore.addFrame(bitmap);
        }
        gifCore.finish();
        return byteArrayOutputStream.toByteArray();
    }



    /*
     * ======================================================       Code for GIF  END   ================================================================
     * */

    private void loadBannerAd() {
        // The banner is created in code and placed in ad_view_container. removeAllViews runs
        // first, so the container holds one banner even if this method runs again.
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        load_ad = (FrameLayout) findViewById(R.id.load_FB_AdMob_ad);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_adaptive_banner));
        ad_view_container.removeAllViews();
        ad_view_container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adaptive size is set before loadAd, as the banner needs its size before it loads.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Screen width in dp for the adaptive banner: pixels divided by density, truncated. For
     * example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The banner's height follows from this width and the current orientation.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * Loads asynchronously. Only a successful load sets rewardedInterstitialAd, so while it is
     * null the keep-going button falls back to the backup interstitial. Dismissal calls this
     * method again for the next ad.
     */
    public void loadRewardedInterstitialAd() {
        RewardedInterstitialAd.load(this,
                getResources().getString(R.string.admob_Rew_Inters),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
                        // The callbacks are attached on each load, since every load delivers a new
                        // ad object.
                        rewardedInterstitialAd = ad;
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i(logTag, "onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i(logTag, "onAdShowedFullScreenContent");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Runs when the rewarded interstitial closes, whether or not the
                                // reward was earned. This is where the save without watermark
                                // happens. The shown ad is used up, so the next one is loaded.
                                Log.i(logTag, "onAdDismissedFullScreenContent");
                                rewardedInterstitialAd = null;
                                loadRewardedInterstitialAd();
                                // 0 keeps saveBitmap and onSaveFinished from showing the main
                                // interstitial straight after this ad.
                                adstatus = 0;
                                try {
                                    // Hides the view with id watermark so the capture below leaves
                                    // it out. Panels and handles are hidden after it.
                                    bgchange.setVisibility(View.GONE);
                                    if (bottombuttonstatus) {
                                        bottombuttonstatus = false;
                                    }
                                    if (effectsVisible) {
                                        recyclerView.setVisibility(View.GONE);
                                        effectsVisible = false;
                                    }
                                    if (popupVisible) {
                                        popup.setVisibility(View.GONE);
                                        popupVisible = false;
                                    }
                                    if (st_status) {
                                        stickerRecyclerView.setVisibility(View.GONE);
                                        st_status = false;
                                    }
                                    if (gifstatus) {
                                        gifscroll.setVisibility(View.GONE);
                                        gifstatus = false;
                                    }
                                    for (StickerView sticker : stickerViews) {
                                        sticker.setControlItemsHidden(true);
                                    }
                                    if (textItemView.length > 0) {
                                        for (int i = 0; i < textItemView.length; i++) {
                                            textItemView[i].setControlItemsHidden(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Same capture branch as the watermark button and the backup
                                    // ad's close callback.
                                    if (gifMode) {
                                        Resources resources = getApplicationContext().getResources();
                                        gifPreview.setImageResource(resources.getIdentifier(selectedColorKey,
                                                "drawable", getApplicationContext().getPackageName()));
                                        new CaptureFramesTask().execute(new String[0]);
                                        gifMode = false;
                                    } else {
                                        snapshotBitmap = captureView(rl);
                                        saveBitmap(snapshotBitmap);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onRewardedInterstitialAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    /**
     * Called through the listener passed to rewardedInterstitialAd.show; it only logs the event.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.i(logTag, "onUserEarnedReward");
    }

    /**
     * Grid adapter over sticker drawable IDs. Each cell shows its drawable, and a tap places a new
     * StickerView in rl and closes the sticker dialog.
     */
    class StickerAdapter extends RecyclerView.Adapter {
        private final List<Integer> stickerIds;
        private final Context context;
        private final LayoutInflater inflater;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createStickerHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindSticker(((StickerViewHolder) holder), i);
        }

        /**
         * Keeps the list as given; the adapter's count and order follow it.
         */
        StickerAdapter(List<Integer> imageList, Context context) {
            this.stickerIds = imageList;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Inflates without attaching to the parent, which lets RecyclerView add the view itself.
         */
        public StickerViewHolder createStickerHolder(ViewGroup parent, int i) {
            return new StickerViewHolder(inflater.inflate(R.layout.sticker_item, parent, false));
        }

        /**
         * The listener is set on every bind, so a recycled holder always adds the sticker for its
         * current position.
         */
        public void bindSticker(StickerViewHolder holder, final int position) {
            holder.stickerImage.setImageDrawable(ContextCompat.getDrawable(context, getStickerResId(position)));
            holder.stickerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StickerView mSticker = new StickerView(MainActivity.this);
                    mSticker.setOwnerId("onex");
                    mSticker.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), stickerIds.get(position)));
                    // Added to rl, the layout the save paths capture, so placed stickers end up in
                    // the saved image. Listing it in stickerViews lets the save paths hide its
                    // controls first.
                    rl.addView(mSticker);
                    stickerViews.add(mSticker);
                    stickerDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One cell per ID; 34 in the code shown.
            return stickerIds.size();
        }

        private int getStickerResId(int position) {
            return stickerIds.get(position);
        }

        /**
         * Holds the single ImageView from sticker_item that shows each sticker.
         */
        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView stickerImage;

            StickerViewHolder(View view) {
                super(view);
                stickerImage = (ImageView) view.findViewById(R.id.sticker_image);
            }
        }
    }


}
