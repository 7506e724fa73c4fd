/*
 * Runs the landscape photo editor. The photo picked on the home screen, in the gallery or with the
 * camera is shown in a movable image view, with a foreground frame or background taken from
 * bundled drawables or from PNG files in the app's download folder. Texts, stickers, filters and
 * an animated overlay can be added on top. Tool buttons share a set of visibility flags so that
 * opening one panel closes the others, and every tool except the gallery refuses to act while
 * baseBitmap is null. Saving goes through the watermark dialog: keeping the watermark saves at
 * once with adstatus 1, while removing it first shows a rewarded interstitial or the backup
 * interstitial, whose dismissal hides the watermark and then saves. A still save writes one JPEG
 * of the canvas; a GIF save runs CaptureFramesTask and then SaveGifTask; both end by opening
 * SaveActivity.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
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
import android.graphics.drawable.Drawable;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterEntry;
import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterCallback;
import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterStore;
import com.Bramerel.Editor.Frames.Water.fall.Background.filters.FilterThumbAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements FilterCallback so the effects thumbnails can hand a chosen Filter back to
 * onFilterApplied, and OnUserEarnedRewardListener so the activity itself can be passed when the
 * rewarded interstitial is shown. The static fields keep their values across instances of this
 * activity within one process, which is why onCreate reassigns baseBitmap, controlledItems and
 * stickerViews each time it runs.
 */
@SuppressLint("InflateParams")
@SuppressWarnings("unchecked")
public class Landscape_MainActivity extends Activity implements FilterCallback, OnUserEarnedRewardListener {
    /**
     * Holds whether a network was available at the latest press of the frames button, as
     * NetworkUtils.isNetworkAvailable reported it; as a static Boolean it is null until that first
     * press.
     */
    public static Boolean subscribed;
    /**
     * Twenty slots for text views added from the text dialog. onCreate fills them from the
     * itemController fields, which nothing has assigned at that point, and the Done button then
     * stores each new text at index queue. Loops over this array hide each text's handles before
     * the canvas is captured.
     */
    public static TextItemView[] controlledItems;
    /**
     * The canvas as captured by the GIF button, then replaced in scaleScreenshot by a copy fitted
     * to the screen size.
     */
    public static Bitmap screenshotBitmap;
    /**
     * The working photo. It starts as HomeActivity.selectedImage and is replaced by a gallery or
     * camera result; filters, the effects thumbnails and the eraser all read it, and most tool
     * buttons refuse to act while it is null. Filters never write back to it; they only change
     * what the photo view shows.
     */
    public static Bitmap baseBitmap;
    /**
     * The latest photo decoded from the camera's output file; onActivityResult sets it together
     * with baseBitmap.
     */
    static Bitmap caputreBitmap;
    /**
     * The latest gallery pick decoded through MediaStore in the non-manufacturer branch of
     * onActivityResult.
     */
    static Bitmap activityBitmap;
    /**
     * The latest gallery decode in either branch; it is copied into baseBitmap at the end of the
     * gallery branch, so a decode that throws leaves the previous pick, or null, in place.
     */
    static Bitmap galleryBitmap;
    /**
     * Every sticker added through StickerAdapter, in the order added, so their handles can be
     * hidden before any capture; onCreate starts each instance with a new empty list.
     */
    static List<StickerView> stickerViews;
    public static boolean enabled;
    public static boolean flagActive;
    /**
     * Drawables offered in the sticker grid, in display order; the instance initializer fills its
     * 34 entries and the sticker button copies them into a List for StickerAdapter.
     */
    private final int[] stickerResIds;
    private static int counter;
    /**
     * Frames to record for each GIF overlay: captureFrames uses frameCountColorN when gifColorName
     * is color_N. With the 100 ms pause after each capture, color_3 at 23 frames takes at least
     * about 2.3 seconds.
     */
    int frameCountColor1;
    int frameCountColor2;
    int frameCountColor3;
    int frameCountColor4;
    int frameCountColor5;
    int frameCountColor6;
    /**
     * Non-cancelable dialog with the progress layout; CaptureFramesTask shows it before recording,
     * and onSaveFinished dismisses it once the GIF is written or has failed.
     */
    Dialog progressDialog;
    Bundle extras;
    Bitmap currentBitmap;
    /**
     * The two permission dialogs explain a request before the system prompt appears, and the
     * watermark dialog stands between the save button and the actual capture. The sticker and
     * image picker dialogs are built anew on every button press.
     */
    Dialog cameraPermissionDialog, stickerPickerDialog, imagePickerDialog, storagePermissionDialog, watermarkDialog;
    RecyclerView effectsRecycler, stickersRecycler;
    /**
     * Only itemController1 is written after onCreate: the Done button points it at the latest text
     * view. The other nineteen only feed the initial fill of controlledItems.
     */
    TextItemView itemController1, itemController2, itemController3, itemController4, itemController5, itemController6, itemController7, itemController8, itemController9;
    TextItemView itemController10, itemController11, itemController12, itemController13, itemController14, itemController15, itemController16, itemController17, itemController18, itemController19, itemController20;
    /**
     * toolButton1 to toolButton17 are looked up again in each new text dialog, so they always
     * refer to the dialog opened last.
     */
    Button framesButton, galleryButton, effectsButton, textButton, saveButton, gifButton, eraserButton, stickerButton, toolButton1, toolButton2, toolButton3,
            toolButton4, toolButton5, toolButton6, toolButton7, toolButton8, toolButton9, toolButton10, toolButton11,
            toolButton12, toolButton13, toolButton14, toolButton15, toolButton16, toolButton17;
    ScrollView popupScroll, gifScroll;
    /**
     * foregroundView shows the chosen frame or background; frameImageView and bgFrameImageView
     * hold the photo, one visible per framesMode; savedSlot1 to savedSlot16 are shown only for PNG
     * files that exist in the download folder.
     */
    ImageView foregroundView, removeGifView, savedSlot1, savedSlot2, savedSlot3, savedSlot4, savedSlot5, savedSlot6, savedSlot7, savedSlot8, savedSlot9, savedSlot10,
            savedSlot11, savedSlot12, savedSlot13, savedSlot14, savedSlot15, savedSlot16, frameThumb1, frameThumb2, frameThumb3, frameThumb4, backgroundThumb1, backgroundThumb2,
            backgroundThumb3, backgroundThumb4, frameImageView, bgFrameImageView, watermarkView;
    GifImageView gifColorView, gifStarView, gifHeartView, gifFlowerView, gifConfettiView, gifSnowView;
    EditText textInput;
    ColorSeekBar colorSeekBar;
    RelativeLayout framesLayout, bgsLayout;
    /**
     * savePath is the path of the last written JPEG or GIF and is passed to SaveActivity under the
     * key ss; downloadPath is a folder appended to a storage root where MNYPF files are looked up;
     * cameraPath is the file the camera writes to, set by createImageFile.
     */
    String savePath, downloadPath, cameraPath = "";
    String fontName = null;
    // Text and item index of the text handler family (LandscapeTextButtonListener).
    String typedText;
    int selectedTextIndex;
    Typeface typeface = null;
    public Bitmap captureBitmap;
    Bitmap loadedBitmap;
    File savedFile20, savedFile21, savedFile22, savedFile23, savedFile24, savedFile25, savedFile26, savedFile27, savedFile28, savedFile29;
    File savedFile30, savedFile31, savedFile32, savedFile33, savedFile34, savedFile35;
    private List<Bitmap> gifFrames;
    FrameLayout canvasLayout;
    /**
     * The Visible flags record which bottom panel is open so each tool button can close the
     * others. pendingSave tells interstitialAd's onAdClosed to open SaveActivity. gifSelected
     * means an overlay is chosen, so the next save records frames instead of one still. framesMode
     * comes from the intent and picks frames or backgrounds.
     */
    boolean bgsVisible = false, effectsVisible = false, framesMode = false, onBackBool = false, bottombuttonstatus = false, backPress = false, stickersVisible = false, gifVisible = false, pendingSave = false, clickImageEnabled = false, gifSelected = false;
    boolean fontSelected = false, colorSelected = false;
    /**
     * Drawable name of the chosen GIF overlay, built as color_ plus the tapped option's tag;
     * captureFrames also keys the frame count on it. It starts at color_1.
     */
    String gifColorName = "color_1";
    /**
     * saveIndex is the number of the last tapped saved slot, 20 to 35. adstatus is 1 for a save
     * that keeps the watermark and 0 after a save without it. queue is the next free index in
     * controlledItems. gifFrameCount keeps its last value when no overlay name matches. tapCount
     * counts taps on all thumbnails together.
     */
    int saveIndex = 0, adstatus = 0, queue = 0, queue1 = 0, faceCount = 0, gifColor = 0, gifFrameCount = 15, tapCount = 0;
    /**
     * Preview index from the intent extra pos, handed to onPreviewImageChange during onCreate.
     */
    int position;
    public RewardedAd rewardedAd;
    public RewardedAdLoadCallback rewardedAdCallback;
    public FirebaseAnalytics analytics;
    /**
     * interstitialAd is shown on every third thumbnail tap and after a watermarked save;
     * backupInterstitialAd is used for the no-watermark save when no rewarded interstitial is
     * loaded. Each reloads itself in onAdClosed.
     */
    InterstitialAd interstitialAd, backupInterstitialAd;
    SharedPreferences prefs;
    private String logTag = "MainActivity";
    /**
     * Request code the storage dialog sends with its prompt. Callers set it before showing the
     * dialog: 654 for a gallery pick and 987 for saving, the two storage codes
     * onRequestPermissionsResult handles.
     */
    public int storageRequestCode = 123;
    /**
     * The overlay option tapped last, highlighted with bg_back.
     */
    private GifImageView selectedGifView;
    /**
     * Shows the chosen overlay; removeGifView clears it, and each GIF save sets it again just
     * before recording starts.
     */
    private GifImageView gifPreviewView;
    /**
     * Set when a load succeeds and set back to null on dismissal; while null, the watermark dialog
     * falls back to backupInterstitialAd.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Shared by both photo touch listeners: imageMatrix is the transform applied to the view, and
     * savedMatrix is the snapshot taken when a gesture starts, from which each move starts again.
     */
    Matrix imageMatrix, savedMatrix;
    /**
     * startPoint is where a one-finger drag began; midPoint is the point halfway between the two
     * fingers when a pinch began and serves as the scale pivot.
     */
    PointF startPoint, midPoint;
    /**
     * Finger distance at the start of a pinch; the scale of each move is the current distance
     * divided by this.
     */
    float baseDistance = 1.0F;
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch; ACTION_MOVE acts only on 1
     * or 2.
     */
    int touchMode = 0;

    static {
        // Loaded once when the class is initialized, before any filter of the photofilters library
        // can run, since its image processors call into this native library.
        System.loadLibrary("NativeImageProcessor");
        baseBitmap = null;
        enabled = true;
        counter = 0;
        flagActive = false;
    }


    {
        // Instance initializer: it runs for every new activity instance before the constructor
        // body, which lets the final stickerResIds be assigned here.
        stickerResIds = new int[]{
                R.drawable.sticker1,
                R.drawable.sticker2,
                R.drawable.sticker3,
                R.drawable.sticker4,
                R.drawable.sticker5,
                R.drawable.sticker6,
                R.drawable.sticker7,
                R.drawable.sticker8,
                R.drawable.sticker9,
                R.drawable.sticker10,
                R.drawable.sticker11,
                R.drawable.sticker12,
                R.drawable.sticker13,
                R.drawable.sticker14,
                R.drawable.sticker15,
                R.drawable.sticker16,
                R.drawable.sticker17,
                R.drawable.sticker18,
                R.drawable.sticker19,
                R.drawable.sticker20,
                R.drawable.sticker21,
                R.drawable.sticker22,
                R.drawable.sticker23,
                R.drawable.sticker24,
                R.drawable.sticker25,
                R.drawable.sticker26,
                R.drawable.sticker27,
                R.drawable.sticker28,
                R.drawable.sticker29,
                R.drawable.sticker30,
                R.drawable.sticker31,
                R.drawable.sticker32,
                R.drawable.sticker33,
                R.drawable.sticker34
        };
        frameCountColor1 = 8;
        frameCountColor2 = 8;
        frameCountColor3 = 23;
        frameCountColor4 = 20;
        frameCountColor5 = 24;
        frameCountColor6 = 12;

    }

    /**
     * Held as a field by getRealPathFromUri and closed in that method's finally block.
     */
    Cursor cursor;

    /**
     * Both buttons share one listener, which tells them apart by the which argument; the callers
     * in onRequestPermissionsResult ask again on the positive button and do nothing on the
     * negative one.
     */
    private void showPermissionAlert(String message, DialogInterface.OnClickListener listener) {

        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("Go to setting", listener).setNegativeButton("Cancel", listener).create().show();
    }

    /**
     * Returns the file path stored in the MediaStore DATA column for the first row of the query on
     * contentUri. getColumnIndexOrThrow throws if the provider has no such column, and the cursor
     * is closed in finally whether the read succeeds or throws.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // For an empty result moveToFirst returns false and getString then throws; the finally
            // block still closes the cursor.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's own external pictures folder and records
     * its absolute path in cameraPath, which onActivityResult reads back for request code 1122.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir is the app-specific folder, so writing there needs no storage
        // permission on current Android versions and its files are removed with the app.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a random part between the prefix and the .jpg suffix, so two calls
        // within the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the system camera with EXTRA_OUTPUT pointing at a new file, so the full-size photo
     * lands in that file rather than in the result intent; onActivityResult decodes it under
     * request code 1122. Nothing happens when no camera app resolves or the file cannot be
     * created.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file is shared as a content URI of this package's FileProvider; the
                // authority string must equal the one the provider is registered under, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1122);
            }
        }
    }

    /**
     * Builds the whole editor: ads, dialogs, tool buttons and their listeners, the photo views
     * with their gesture handling, and the watermark save flow. Listeners only run after onCreate
     * returns, so they may use views found later on, such as frameImageView in the gallery
     * listener. Code that runs at once, such as onPreviewImageChange, needs foregroundView and the
     * intent extras looked up before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window features must be set before setContentView, so the title is dropped and
        // fullscreen set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(R.layout.activity_landscape_editing);
        } catch (Exception e) {

        }
        // Tool buttons log analytics events under their own names, each with the same Main_NYPF
        // parameter.
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // Starts the asynchronous rewarded interstitial load early, so an ad may be ready by
            // the time the user saves.
            loadRewardedInterstitial();

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main));
            AdRequest mAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(mAdRequest);
        } catch (Exception e) {

        }
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            // A shown interstitial is used up, so a new one is requested on close. When a
            // watermarked save set pendingSave, SaveActivity opens only now, after the ad, and the
            // editor is finished so Back from SaveActivity does not come back here.
            public void onAdClosed() {
                super.onAdClosed();

                AdRequest mAdRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(mAdRequest);

                if (pendingSave) {
                    pendingSave = false;
                    final Intent intent = new Intent(Landscape_MainActivity.this, SaveActivity.class);
                    intent.putExtra("ss", savePath);
                    startActivity(intent);
                    finish();
                }

            }

            // A failed load leaves the ad not loaded, so showInterstitial skips it and
            // saveBitmapToFile opens SaveActivity straight away.
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });
        // A bare transparent dialog with the progress layout; setCancelable(false) keeps Back from
        // closing it while frames are recorded and written.
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        // requestFeature on the dialog window must come before setContentView, as with the
        // activity window.
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_dialog);
        // Explains the camera request. Only keep_going asks the system, with request code 321,
        // which onRequestPermissionsResult answers by opening the camera; close just dismisses.
        cameraPermissionDialog = new Dialog(this);
        cameraPermissionDialog.setCancelable(false);
        cameraPermissionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        cameraPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cameraPermissionDialog.setContentView(R.layout.permissions_dialog);

        Button keepMe = cameraPermissionDialog.findViewById(R.id.keep_going);

        ImageView close = cameraPermissionDialog.findViewById(R.id.close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPermissionDialog.dismiss();
            }
        });
        keepMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPermissionDialog.dismiss();
                ActivityCompat.requestPermissions(Landscape_MainActivity.this, new String[]{Manifest.permission.CAMERA}, 321);
            }
        });

        // Same pattern for storage. The code sent is whatever storageRequestCode holds when
        // keep_going is pressed, so the caller's choice between 654 and 987 decides what happens
        // after a grant.
        storagePermissionDialog = new Dialog(this);
        storagePermissionDialog.setCancelable(false);
        storagePermissionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        storagePermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        storagePermissionDialog.setContentView(R.layout.permissions_dialog1);

        Button keepMe1 = storagePermissionDialog.findViewById(R.id.keep_going);

        ImageView close1 = storagePermissionDialog.findViewById(R.id.close_dialog);
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storagePermissionDialog.dismiss();
            }
        });
        keepMe1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storagePermissionDialog.dismiss();
                ActivityCompat.requestPermissions(Landscape_MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
            }
        });
        // Private preferences file myPrefs; onBackPressed reads isRated from it.
        appPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);

        // rl is the canvas that captureView and captureRootView turn into the saved image, and the
        // layout into which texts and stickers are added.
        canvasLayout = findViewById(R.id.rl);
        saveButton = findViewById(R.id.savebtn);
        framesButton = findViewById(R.id.loadframes);
        galleryButton = findViewById(R.id.gallerybtn);
        effectsButton = findViewById(R.id.loadeffects);
        textButton = findViewById(R.id.textbtn);
        watermarkView = findViewById(R.id.watermark);
        eraserButton = findViewById(R.id.erase_new);
        stickerButton = findViewById(R.id.stickerbtn);
        gifButton = findViewById(R.id.gif);
        gifScroll = findViewById(R.id.gif_view);
        gifPreviewView = findViewById(R.id.gif_img);
        // One list for all recordings: captureFrames appends to it and onSaveFinished empties it
        // after each GIF.
        gifFrames = new ArrayList<>();
        removeGifView = findViewById(R.id.remove_gif);
        // Drops the GIF choice: the next save stores a still, the preview is emptied and the
        // highlight moves from the six overlay options to the remove button.
        removeGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifSelected = false;
                gifPreviewView.setImageResource(0);
                findViewById(R.id.iv_gif_color).setBackground(null);
                findViewById(R.id.iv_gif_star).setBackground(null);
                findViewById(R.id.iv_gif_heart).setBackground(null);
                findViewById(R.id.iv_gif_flower).setBackground(null);
                findViewById(R.id.iv_gif_confitti).setBackground(null);
                findViewById(R.id.iv_gif_snow).setBackground(null);
                removeGifView.setBackgroundResource(R.drawable.bg_back);
            }
        });
        // Folder appended to a storage root: on API 29 and above to getExternalFilesDir(null),
        // below that to the external storage root. For position 30 below API 29 the file read is
        // <root>/Android/data/<package>/Download/MNYPF30.png.
        downloadPath = "/Android/data/" + getApplicationContext().getPackageName() + "/Download";

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Reads clickimage from the default shared preferences, false when unset.
        clickImageEnabled = preferences.getBoolean("clickimage", false);

        // mkdirs creates the picFolder chain under the public pictures folder; it returns false
        // without throwing when the folder exists or cannot be made.
        String storage_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/picFolder/";
        File f = new File(storage_path);
        f.mkdirs();

        // Takes the image picked on the home screen; it is read again after the intent extras
        // further down.
        baseBitmap = HomeActivity.selectedImage;

        // A new array on every onCreate; since the field is static, this also drops texts tracked
        // by an earlier instance.
        controlledItems = new TextItemView[20];

        controlledItems[0] = itemController1;
        controlledItems[1] = itemController2;
        controlledItems[2] = itemController3;
        controlledItems[3] = itemController4;
        controlledItems[4] = itemController5;
        controlledItems[5] = itemController6;
        controlledItems[6] = itemController7;
        controlledItems[7] = itemController8;
        controlledItems[8] = itemController9;
        controlledItems[9] = itemController10;
        controlledItems[10] = itemController11;
        controlledItems[11] = itemController12;
        controlledItems[12] = itemController13;
        controlledItems[13] = itemController14;
        controlledItems[14] = itemController15;
        controlledItems[15] = itemController16;
        controlledItems[16] = itemController17;
        controlledItems[17] = itemController18;
        controlledItems[18] = itemController19;
        controlledItems[19] = itemController20;

        // Like controlledItems, a fresh list per instance, replacing any list left by an earlier
        // one.
        stickerViews = new ArrayList<>();

        gifColorView = findViewById(R.id.iv_gif_color);
        gifFlowerView = findViewById(R.id.iv_gif_flower);
        gifHeartView = findViewById(R.id.iv_gif_heart);
        gifConfettiView = findViewById(R.id.iv_gif_confitti);
        gifStarView = findViewById(R.id.iv_gif_star);
        gifSnowView = findViewById(R.id.iv_gif_snow);
        // Each overlay option follows one pattern: clear every highlight, mark this view, and
        // derive the drawable from the view's tag. A tag of 3 gives gifColorName color_3, shows
        // drawable color_3 in the preview and later selects frameCountColor3. The tag must hold a
        // whole number for Integer.parseInt.
        gifColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifSelected = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                String tag = String.valueOf(v.getTag());
                int position = Integer.parseInt(tag);
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    gifColorName = "color_" + position;
                    // getIdentifier looks the drawable up by name in this package at run time, so
                    // a drawable named color_N must exist for every option's tag.
                    gifPreviewView.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {
                }
            }
        });
        // This listener and the four after it repeat the color option's steps unchanged; only the
        // view's tag differs, which picks another color_ drawable and frame count.
        gifFlowerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifSelected = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                String tag = String.valueOf(v.getTag());
                int position = Integer.parseInt(tag);
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    gifColorName = "color_" + position;
                    gifPreviewView.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {
                }
            }
        });
        gifHeartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifSelected = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                String tag = String.valueOf(v.getTag());
                int position = Integer.parseInt(tag);
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    gifColorName = "color_" + position;
                    gifPreviewView.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {
                }
            }
        });
        gifConfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifSelected = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                String tag = String.valueOf(v.getTag());
                int position = Integer.parseInt(tag);
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    gifColorName = "color_" + position;
                    gifPreviewView.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {
                }
            }
        });
        gifStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifSelected = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                String tag = String.valueOf(v.getTag());
                int position = Integer.parseInt(tag);
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    gifColorName = "color_" + position;
                    gifPreviewView.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {
                }
            }
        });
        gifSnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGifBackgrounds();
                gifSelected = true;
                selectedGifView = (GifImageView) v;
                selectedGifView.setBackgroundResource(R.drawable.bg_back);
                String tag = String.valueOf(v.getTag());
                int position = Integer.parseInt(tag);
                System.out.println("$$$$$$$$$$ position " + position);
                try {
                    Resources resources = getApplicationContext().getResources();
                    gifColorName = "color_" + position;
                    gifPreviewView.setImageResource(resources.getIdentifier("color_" + position, "drawable", getApplicationContext().getPackageName()));

                } catch (Exception e) {
                }
            }
        });

        // Opens the GIF panel and closes the others, hides every sticker and text handle, then
        // takes a canvas snapshot into currentBitmap and screenshotBitmap, which scaleScreenshot
        // fits to the screen.
        gifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
                    effectsVisible = false;
                } else {
                    framesButton.setBackgroundResource(R.drawable.frames_new);
                    galleryButton.setBackgroundResource(R.drawable.addimage_new);
                    effectsButton.setBackgroundResource(R.drawable.effects_new);
                    textButton.setBackgroundResource(R.drawable.text_new);
                    gifButton.setBackgroundResource(R.drawable.gif_new1);
                    eraserButton.setBackgroundResource(R.drawable.eraser_new);
                    stickerButton.setBackgroundResource(R.drawable.stickers_new);

                    Bundle bundl = new Bundle();
                    bundl.putString("Main_NYPF", "Main_NYPF");
                    analytics.logEvent("NYPF_GIF_Btn", bundl);
                    try {
                        gifScroll.setVisibility(View.VISIBLE);
                        gifVisible = true;
                        // bottombuttonstatus is only ever cleared here and in the other panel
                        // code.
                        if (bottombuttonstatus) {
                            bottombuttonstatus = false;
                        }
                        if (effectsVisible) {
                            effectsRecycler.setVisibility(View.GONE);
                            effectsVisible = false;
                        }
                        if (bgsVisible) {
                            popupScroll.setVisibility(View.GONE);
                            bgsVisible = false;
                        }
                        if (stickersVisible) {
                            stickersRecycler.setVisibility(View.GONE);
                            stickersVisible = false;
                        }
                        // Handles are hidden before the snapshot below, so it is taken without
                        // them.
                        for (com.Bramerel.Editor.Frames.Water.fall.Background.StickerView stickerView : stickerViews) {
                            stickerView.setControlItemsHidden(true);
                        }
                        if (controlledItems.length > 0) {
                            for (int k = 0; k < controlledItems.length; k++) {
                                controlledItems[k].setControlItemsHidden(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // captureView returns null when the capture fails; scaleScreenshot then
                        // receives null through screenshotBitmap.
                        currentBitmap = captureView(canvasLayout);
                        screenshotBitmap = Landscape_MainActivity.this.currentBitmap;
                        scaleScreenshot();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Hands baseBitmap to EraserActivity through the static MainActivity.eraserBitmap and
        // opens that screen; onResume shows whatever baseBitmap holds on return.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    framesButton.setBackgroundResource(R.drawable.frames_new);
                    galleryButton.setBackgroundResource(R.drawable.addimage_new);
                    effectsButton.setBackgroundResource(R.drawable.effects_new);
                    textButton.setBackgroundResource(R.drawable.text_new);
                    gifButton.setBackgroundResource(R.drawable.gif_new);
                    eraserButton.setBackgroundResource(R.drawable.eraser_new1);
                    stickerButton.setBackgroundResource(R.drawable.stickers_new);

                    if (effectsVisible) {
                        effectsRecycler.setVisibility(View.GONE);
                        effectsVisible = false;
                    }
                    if (bgsVisible) {
                        popupScroll.setVisibility(View.GONE);
                        bgsVisible = false;
                    }
                    if (stickersVisible) {
                        stickersRecycler.setVisibility(View.GONE);
                        stickersVisible = false;
                    }
                    if (gifVisible) {
                        gifScroll.setVisibility(View.GONE);
                        gifVisible = false;
                    }
                    // The eraser screen receives the current image through
                    // MainActivity.eraserBitmap.
                    MainActivity.eraserBitmap = baseBitmap;
                    Intent edits = new Intent(Landscape_MainActivity.this, EraserActivity.class);
                    startActivity(edits);

                }
            }
        });

        // Builds a fresh picker dialog on each press with a two-column grid of stickerResIds;
        // tapping a sticker adds it to the canvas through StickerAdapter.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    framesButton.setBackgroundResource(R.drawable.frames_new);
                    galleryButton.setBackgroundResource(R.drawable.addimage_new);
                    effectsButton.setBackgroundResource(R.drawable.effects_new);
                    textButton.setBackgroundResource(R.drawable.text_new);
                    gifButton.setBackgroundResource(R.drawable.gif_new);
                    eraserButton.setBackgroundResource(R.drawable.eraser_new);
                    stickerButton.setBackgroundResource(R.drawable.stickers_new1);

                    // The grid belongs to this new dialog, so stickersRecycler points at the
                    // latest dialog's view.
                    stickerPickerDialog = new Dialog(Landscape_MainActivity.this);
                    stickerPickerDialog.setContentView(R.layout.select_sticker_activity);
                    stickersRecycler = stickerPickerDialog.findViewById(R.id.stickers_recycler_view);
                    try {
                        stickersRecycler.setVisibility(View.VISIBLE);
                        if (effectsVisible) {
                            effectsRecycler.setVisibility(View.GONE);
                            effectsVisible = false;
                        }
                        if (bgsVisible) {
                            popupScroll.setVisibility(View.GONE);
                            bgsVisible = false;
                        }
                        if (bottombuttonstatus) {
                            bottombuttonstatus = false;
                        }
                        if (gifVisible) {
                            gifScroll.setVisibility(View.GONE);
                            gifVisible = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        RecyclerView.LayoutManager stickerLayoutManager = new GridLayoutManager(Landscape_MainActivity.this, 2);
                        stickersRecycler.setLayoutManager(stickerLayoutManager);
                        // Boxes the int array into a List<Integer>, the form StickerAdapter takes.
                        List<Integer> allStickerList = new ArrayList<>(stickerResIds.length);
                        for (final int gridItem : stickerResIds) {
                            allStickerList.add(gridItem);
                        }
                        StickerAdapter adapter = new StickerAdapter(allStickerList, Landscape_MainActivity.this);
                        stickersRecycler.setAdapter(adapter);
                        // The dialog is shown only after the adapter is set, so the grid is
                        // already filled when it appears.
                        stickerPickerDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // currentView lives in this listener, not in the dialog, so it survives from one dialog to
        // the next: it holds the text view added before the latest one and is what the Size button
        // enlarges.
        textButton.setOnClickListener(new View.OnClickListener() {
            private TextItemView currentView;

            @Override
            public void onClick(View v) {
                if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    framesButton.setBackgroundResource(R.drawable.frames_new);
                    galleryButton.setBackgroundResource(R.drawable.addimage_new);
                    effectsButton.setBackgroundResource(R.drawable.effects_new);
                    textButton.setBackgroundResource(R.drawable.text_new1);
                    gifButton.setBackgroundResource(R.drawable.gif_new);
                    eraserButton.setBackgroundResource(R.drawable.eraser_new);
                    stickerButton.setBackgroundResource(R.drawable.stickers_new);
                    try {
                        // A new dialog and fresh toolButton lookups on every press; the listeners
                        // below refer to this dialog and its views.
                        Dialog textDialog = new Dialog(Landscape_MainActivity.this);
                        textDialog.setContentView(R.layout.textonimage);
                        textInput = textDialog.findViewById(R.id.textinput);
                        toolButton1 = textDialog.findViewById(R.id.font);
                        colorSeekBar = textDialog.findViewById(R.id.colorSeekBar);
                        toolButton2 = textDialog.findViewById(R.id.color);
                        toolButton3 = textDialog.findViewById(R.id.size);
                        toolButton4 = textDialog.findViewById(R.id.bg);
                        toolButton5 = textDialog.findViewById(R.id.textcancel);
                        toolButton6 = textDialog.findViewById(R.id.textdone);
                        toolButton7 = textDialog.findViewById(R.id.color1);
                        toolButton8 = textDialog.findViewById(R.id.color2);
                        toolButton9 = textDialog.findViewById(R.id.color3);
                        toolButton10 = textDialog.findViewById(R.id.color4);
                        toolButton11 = textDialog.findViewById(R.id.color5);
                        toolButton12 = textDialog.findViewById(R.id.color6);
                        toolButton13 = textDialog.findViewById(R.id.color7);
                        toolButton14 = textDialog.findViewById(R.id.color8);
                        toolButton15 = textDialog.findViewById(R.id.color9);
                        toolButton16 = textDialog.findViewById(R.id.color10);
                        toolButton17 = textDialog.findViewById(R.id.color11);
                        // The dialog window is stretched to the full screen with a transparent
                        // background, so the layout supplies the whole look.
                        textDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        textDialog.show();

                        // Each swatch sets the input's text color, rings itself with
                        // circleselection, clears the other ten swatches, hides the seek bar and
                        // shows the font button again.
                        toolButton7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(getResources().getColor(R.color.colorwhite));
                                toolButton7.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                // GONE and VISIBLE are View constants reached through the
                                // instance; they are not specific to colorSeekBar.
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.RED);
                                toolButton8.setBackgroundResource(R.drawable.circleselection);
                                toolButton7.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.BLUE);
                                toolButton9.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton10.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.GREEN);
                                toolButton10.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.YELLOW);
                                toolButton11.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton12.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.CYAN);
                                toolButton12.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton13.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.GRAY);
                                toolButton13.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton14.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.LTGRAY);
                                toolButton14.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton15.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.DKGRAY);
                                toolButton15.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton16.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.LTGRAY);
                                toolButton16.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton17.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        toolButton17.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setTextColor(Color.LTGRAY);
                                toolButton17.setBackgroundResource(R.drawable.circleselection);
                                toolButton8.setBackgroundResource(0);
                                toolButton9.setBackgroundResource(0);
                                toolButton10.setBackgroundResource(0);
                                toolButton13.setBackgroundResource(0);
                                toolButton7.setBackgroundResource(0);
                                toolButton12.setBackgroundResource(0);
                                toolButton11.setBackgroundResource(0);
                                toolButton15.setBackgroundResource(0);
                                toolButton14.setBackgroundResource(0);
                                toolButton16.setBackgroundResource(0);
                                colorSeekBar.setVisibility(colorSeekBar.GONE);
                                toolButton1.setVisibility(colorSeekBar.VISIBLE);
                            }
                        });
                        // Switches to the custom color seek bar and hides the font button and all
                        // eleven swatches. Each change on the bar recolors the input at once, and
                        // that color is what Done copies to the new text.
                        toolButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                colorSeekBar.setVisibility(colorSeekBar.VISIBLE);
                                toolButton1.setVisibility(colorSeekBar.GONE);
                                toolButton8.setVisibility(colorSeekBar.GONE);
                                toolButton9.setVisibility(colorSeekBar.GONE);
                                toolButton10.setVisibility(colorSeekBar.GONE);
                                toolButton11.setVisibility(colorSeekBar.GONE);
                                toolButton12.setVisibility(colorSeekBar.GONE);
                                toolButton13.setVisibility(colorSeekBar.GONE);
                                toolButton14.setVisibility(colorSeekBar.GONE);
                                toolButton15.setVisibility(colorSeekBar.GONE);
                                toolButton16.setVisibility(colorSeekBar.GONE);
                                toolButton17.setVisibility(colorSeekBar.GONE);
                                toolButton7.setVisibility(colorSeekBar.GONE);

                                colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                                    @Override
                                    public void onColorChangeListener(int textBarColorHex) {
                                        textInput.setTextColor(textBarColorHex);
                                    }
                                });
                            }
                        });

                        // Adds the typed text to the canvas as a TextItemView with the input's
                        // color and, if set, the chosen typeface. The previous text view is kept
                        // in currentView before itemController1 is replaced: after the first Done
                        // currentView is still null, after the second it holds the first text,
                        // which the next dialog's Size button then enlarges.
                        toolButton6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every slot of controlledItems is taken.
                                if (queue == controlledItems.length) {
                                    Toast.makeText(getApplicationContext(), "No more texts can be added", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    currentView = itemController1;
                                    itemController1 = new TextItemView(Landscape_MainActivity.this, canvasLayout, toolButton2, toolButton1, toolButton13);

                                    // getCurrentTextColor gives whichever color came last: a
                                    // swatch, the seek bar or the background toggle.
                                    itemController1.setColor(textInput.getCurrentTextColor());
                                    if (typeface != null) {
                                        itemController1.setTypeFace(typeface);
                                    }
                                    itemController1.setText(textInput.getText().toString());
                                    // The text view is added to the canvas, so every later capture
                                    // of rl includes it.
                                    canvasLayout.addView(itemController1);

                                    // controlledItems has 20 slots and queue is the next free one.
                                    // queue is not reset anywhere in this class, so every Done
                                    // press uses up one slot, until all are taken.
                                    controlledItems[queue] = itemController1;
                                    queue++;
                                    // The dialog closes only once the text is stored; when all
                                    // slots are full it stays open after the toast.
                                    textDialog.dismiss();

                                } else {
                                    currentView = itemController1;
                                    itemController1 = new TextItemView(Landscape_MainActivity.this, canvasLayout, toolButton2, toolButton1, toolButton13);

                                    itemController1.setColor(textInput.getCurrentTextColor());
                                    if (typeface != null) {
                                        itemController1.setTypeFace(typeface);
                                    }
                                    itemController1.setText(textInput.getText().toString());
                                    canvasLayout.addView(itemController1);

                                    controlledItems[queue] = itemController1;
                                    queue++;
                                    textDialog.dismiss();

                                }
                            }
                        });

                        // Grows currentView's text by 50 through increaseTextSize and copies its
                        // size in sp onto the input; with no earlier text, currentView is null and
                        // the press does nothing.
                        toolButton3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (currentView != null) {
                                    currentView.increaseTextSize(50);
                                    textInput.setTextSize(currentView.getTextSizeSp());
                                }
                            }
                        });

                        // Closes the dialog without adding anything, so controlledItems and queue
                        // stay as they were.
                        toolButton5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textDialog.dismiss();

                            }
                        });

                        // Puts a white background on the input and flips the text between white
                        // and black: black or dark gray becomes white, and any other color, such
                        // as red, becomes black.
                        toolButton4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textInput.setBackgroundResource(R.drawable.whitebg);
                                if ((textInput.getCurrentTextColor() == Color.BLACK) || (textInput.getCurrentTextColor() == Color.DKGRAY)) {
                                    textInput.setTextColor(Color.WHITE);
                                } else {
                                    textInput.setTextColor(Color.BLACK);
                                }

                            }
                        });

                    } catch (Exception e) {
                    }
                }
            }
        });

        // Clears and shows frameImageView, then offers gallery or camera in a dialog. Permission
        // is checked per choice; without it the explaining dialog is shown, and the pick resumes
        // in onRequestPermissionsResult once granted.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameImageView.setVisibility(View.VISIBLE);
                frameImageView.setImageBitmap(null);
                imagePickerDialog = new Dialog(Landscape_MainActivity.this);
                imagePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                imagePickerDialog.setContentView(R.layout.custom_dialog);
                // Touches outside do not close the picker; it is dismissed only once a source has
                // been launched.
                imagePickerDialog.setCanceledOnTouchOutside(false);
                imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                ImageView uploadFromGallery = imagePickerDialog.findViewById(R.id.btn_gallery);
                ImageView takePicFromCamera = imagePickerDialog.findViewById(R.id.btn_camera);
                imagePickerDialog.show();
                framesButton.setBackgroundResource(R.drawable.frames_new);
                galleryButton.setBackgroundResource(R.drawable.addimage_new1);
                effectsButton.setBackgroundResource(R.drawable.effects_new);
                textButton.setBackgroundResource(R.drawable.text_new);
                gifButton.setBackgroundResource(R.drawable.gif_new);
                eraserButton.setBackgroundResource(R.drawable.eraser_new);
                stickerButton.setBackgroundResource(R.drawable.stickers_new);
                uploadFromGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ContextCompat.checkSelfPermission(Landscape_MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Set before the dialog is shown, because its button sends this code
                            // and 654 is the case that reopens the gallery picker.
                            storageRequestCode = 654;
                            storagePermissionDialog.show();
                        } else {
                            // Cleared before leaving for the picker, where AppOpenManager reads
                            // it.
                            AppOpenManager.shouldShowAd = false;
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            Intent chooserIntent = Intent.createChooser(intent, "Complete action using");
                            // Request code 1 routes the result to the gallery branch of
                            // onActivityResult.
                            startActivityForResult(chooserIntent, 1);
                            imagePickerDialog.dismiss();
                        }

                    }
                });
                takePicFromCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without camera permission only the explaining dialog appears; its
                        // keep_going button asks with code 321.
                        if (ContextCompat.checkSelfPermission(Landscape_MainActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            cameraPermissionDialog.show();
                        } else {
                            try {

                                AppOpenManager.shouldShowAd = false;
                                openCamera();

                            } catch (Exception ex) {

                            }
                            // The picker closes even when openCamera launched nothing.
                            imagePickerDialog.dismiss();
                        }
                    }
                });

            }
        });
        // getPreferences(0) is this activity's own private preferences file.
        prefs = getPreferences(0);

        // Toggles the filter strip: a second press hides it. The strip's adapter is rebuilt from
        // baseBitmap on every press, the hiding press included.
        effectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up on every press from the activity layout, before the null check, so the
                // effects code below can use it.
                effectsRecycler = findViewById(R.id.recycler_view);
                if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
                    effectsVisible = false;
                } else {

                    Bundle bundl = new Bundle();
                    bundl.putString("Main_NYPF", "Main_NYPF");
                    analytics.logEvent("NYPF_Effects_Btn", bundl);
                    try {
                        framesButton.setBackgroundResource(R.drawable.frames_new);
                        galleryButton.setBackgroundResource(R.drawable.addimage_new);
                        effectsButton.setBackgroundResource(R.drawable.effects_new1);
                        textButton.setBackgroundResource(R.drawable.text_new);
                        gifButton.setBackgroundResource(R.drawable.gif_new);
                        eraserButton.setBackgroundResource(R.drawable.eraser_new);
                        stickerButton.setBackgroundResource(R.drawable.stickers_new);

                        if (effectsVisible) {
                            effectsRecycler.setVisibility(View.GONE);
                            effectsVisible = false;
                        } else {
                            effectsRecycler.setVisibility(View.VISIBLE);
                            effectsVisible = true;
                        }
                        if (bgsVisible) {
                            popupScroll.setVisibility(View.GONE);
                            bgsVisible = false;
                        }
                        if (bottombuttonstatus) {
                            bottombuttonstatus = false;
                        }
                        if (stickersVisible) {
                            stickersRecycler.setVisibility(View.GONE);
                            stickersVisible = false;
                        }
                        if (gifVisible) {
                            gifScroll.setVisibility(View.GONE);
                            gifVisible = false;
                        }
                        // Fills the strip with one thumbnail per filter, each built from
                        // baseBitmap.
                        setupEffectsList();
                    } catch (Exception ex) {
                    }
                }
            }
        });


        // Save needs storage permission first and then an image; the watermark dialog decides the
        // rest. Code 987 brings a granted request back to the same point through
        // onRequestPermissionsResult.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Landscape_MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    storageRequestCode = 987;
                    storagePermissionDialog.show();
                } else if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Main_NYPF", "Main_NYPF");
                    analytics.logEvent("NYPF_Save_Btn", bundle);
                    watermarkDialog.show();
                }
            }
        });

        // Shows the frames or backgrounds panel according to framesMode and toggles it, looks up
        // all thumbnails, reveals each saved slot only when its PNG exists, and wires every
        // thumbnail to set foregroundView.
        framesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                subscribed = NetworkUtils.isNetworkAvailable(getApplicationContext());
                if (baseBitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundl = new Bundle();
                    bundl.putString("Main_NYPF", "Main_NYPF");
                    analytics.logEvent("NYPF_Frames_Btn", bundl);
                    // The same sixteen names, MNYPF20 to MNYPF35, under one of two roots as
                    // described at downloadPath. Files 20 to 27 belong to background slots and 28
                    // to 35 to frame slots.
                    if (Build.VERSION.SDK_INT >= 29) {
                        savedFile20 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF20.png");
                        savedFile21 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF21.png");
                        savedFile22 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF22.png");
                        savedFile23 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF23.png");
                        savedFile24 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF24.png");
                        savedFile25 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF25.png");
                        savedFile26 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF26.png");
                        savedFile27 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF27.png");
                        savedFile28 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF28.png");
                        savedFile29 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF29.png");
                        savedFile30 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF30.png");
                        savedFile31 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF31.png");
                        savedFile32 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF32.png");
                        savedFile33 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF33.png");
                        savedFile34 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF34.png");
                        savedFile35 = new File(getExternalFilesDir(null) + downloadPath + "/MNYPF35.png");
                    } else {
                        savedFile20 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF20.png");
                        savedFile21 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF21.png");
                        savedFile22 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF22.png");
                        savedFile23 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF23.png");
                        savedFile24 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF24.png");
                        savedFile25 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF25.png");
                        savedFile26 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF26.png");
                        savedFile27 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF27.png");
                        savedFile28 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF28.png");
                        savedFile29 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF29.png");
                        savedFile30 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF30.png");
                        savedFile31 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF31.png");
                        savedFile32 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF32.png");
                        savedFile33 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF33.png");
                        savedFile34 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF34.png");
                        savedFile35 = new File(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF35.png");
                    }
                    bgsLayout = findViewById(R.id.port_bgs_layout);
                    framesLayout = findViewById(R.id.port_frames_layout);
                    // framesMode comes from the intent, so only one of the two thumbnail layouts
                    // is ever shown within one editor session.
                    if (framesMode) {
                        framesLayout.setVisibility(View.VISIBLE);
                        bgsLayout.setVisibility(View.GONE);
                    } else {
                        framesLayout.setVisibility(View.GONE);
                        bgsLayout.setVisibility(View.VISIBLE);
                    }
                    try {
                        framesButton.setBackgroundResource(R.drawable.frames_new1);
                        galleryButton.setBackgroundResource(R.drawable.addimage_new);
                        effectsButton.setBackgroundResource(R.drawable.effects_new);
                        textButton.setBackgroundResource(R.drawable.text_new);
                        gifButton.setBackgroundResource(R.drawable.gif_new);
                        eraserButton.setBackgroundResource(R.drawable.eraser_new);
                        stickerButton.setBackgroundResource(R.drawable.stickers_new);

                        // The popup scroll is looked up on every press; a second press hides it
                        // again.
                        popupScroll = findViewById(R.id.popup);
                        if (bgsVisible) {
                            popupScroll.setVisibility(View.GONE);
                            bgsVisible = false;
                        } else {
                            popupScroll.setVisibility(View.VISIBLE);
                            bgsVisible = true;
                        }
                        if (effectsVisible) {
                            effectsRecycler.setVisibility(View.GONE);
                            effectsVisible = false;
                        }
                        if (bottombuttonstatus) {
                            bottombuttonstatus = false;
                        }
                        if (stickersVisible) {
                            stickersRecycler.setVisibility(View.GONE);
                            stickersVisible = false;
                        }
                        if (gifVisible) {
                            gifScroll.setVisibility(View.GONE);
                            gifVisible = false;
                        }
                        // Layout ids map as follows: image1 to image4 are bundled backgrounds,
                        // image5 to image12 saved backgrounds 20 to 27, image13 to image16 bundled
                        // frames, image17 to image24 saved frames 28 to 35.
                        backgroundThumb1 = findViewById(R.id.image1);
                        backgroundThumb2 = findViewById(R.id.image2);
                        backgroundThumb3 = findViewById(R.id.image3);
                        backgroundThumb4 = findViewById(R.id.image4);
                        savedSlot1 = findViewById(R.id.image5);
                        savedSlot2 = findViewById(R.id.image6);
                        savedSlot3 = findViewById(R.id.image7);
                        savedSlot4 = findViewById(R.id.image8);
                        savedSlot5 = findViewById(R.id.image9);
                        savedSlot6 = findViewById(R.id.image10);
                        savedSlot7 = findViewById(R.id.image11);
                        savedSlot8 = findViewById(R.id.image12);
                        frameThumb1 = findViewById(R.id.image13);
                        frameThumb2 = findViewById(R.id.image14);
                        frameThumb3 = findViewById(R.id.image15);
                        frameThumb4 = findViewById(R.id.image16);
                        savedSlot9 = findViewById(R.id.image17);
                        savedSlot10 = findViewById(R.id.image18);
                        savedSlot11 = findViewById(R.id.image19);
                        savedSlot12 = findViewById(R.id.image20);
                        savedSlot13 = findViewById(R.id.image21);
                        savedSlot14 = findViewById(R.id.image22);
                        savedSlot15 = findViewById(R.id.image23);
                        savedSlot16 = findViewById(R.id.image24);

                        // A slot stays hidden unless its file exists. The thumbnail comes from a
                        // bundled drawable; the file itself is read only when the slot is tapped.
                        if (savedFile20.exists()) {
                            savedSlot1.setImageResource(R.drawable.land_bgs_e1_1);
                            savedSlot1.setVisibility(View.VISIBLE);
                        }
                        if (savedFile21.exists()) {
                            savedSlot2.setImageResource(R.drawable.land_bgs_f1_1);
                            savedSlot2.setVisibility(View.VISIBLE);
                        }
                        if (savedFile22.exists()) {
                            savedSlot3.setImageResource(R.drawable.land_bgs_g1_1);
                            savedSlot3.setVisibility(View.VISIBLE);
                        }
                        if (savedFile23.exists()) {
                            savedSlot4.setImageResource(R.drawable.land_bgs_h1_1);
                            savedSlot4.setVisibility(View.VISIBLE);
                        }
                        if (savedFile24.exists()) {
                            savedSlot5.setImageResource(R.drawable.land_bgs_i1_1);
                            savedSlot5.setVisibility(View.VISIBLE);
                        }
                        if (savedFile25.exists()) {
                            savedSlot6.setImageResource(R.drawable.land_bgs_j1_1);
                            savedSlot6.setVisibility(View.VISIBLE);
                        }
                        if (savedFile26.exists()) {
                            savedSlot7.setImageResource(R.drawable.land_bgs_k1_1);
                            savedSlot7.setVisibility(View.VISIBLE);
                        }
                        if (savedFile27.exists()) {
                            savedSlot8.setImageResource(R.drawable.land_bgs_l1_1);
                            savedSlot8.setVisibility(View.VISIBLE);
                        }
                        if (savedFile28.exists()) {
                            savedSlot9.setImageResource(R.drawable.land_frame_e1_1);
                            savedSlot9.setVisibility(View.VISIBLE);
                        }
                        if (savedFile29.exists()) {
                            savedSlot10.setImageResource(R.drawable.land_frame_f1_1);
                            savedSlot10.setVisibility(View.VISIBLE);
                        }
                        if (savedFile30.exists()) {
                            savedSlot11.setImageResource(R.drawable.land_frame_g1_1);
                            savedSlot11.setVisibility(View.VISIBLE);
                        }
                        if (savedFile31.exists()) {
                            savedSlot12.setImageResource(R.drawable.land_frame_h1_1);
                            savedSlot12.setVisibility(View.VISIBLE);
                        }
                        if (savedFile32.exists()) {
                            savedSlot13.setImageResource(R.drawable.land_frame_i1_1);
                            savedSlot13.setVisibility(View.VISIBLE);
                        }
                        if (savedFile33.exists()) {
                            savedSlot14.setImageResource(R.drawable.land_frame_j1_1);
                            savedSlot14.setVisibility(View.VISIBLE);
                        }
                        if (savedFile34.exists()) {
                            savedSlot15.setImageResource(R.drawable.land_frame_k1_1);
                            savedSlot15.setVisibility(View.VISIBLE);
                        }
                        if (savedFile35.exists()) {
                            savedSlot16.setImageResource(R.drawable.land_frame_l1_1);
                            savedSlot16.setVisibility(View.VISIBLE);
                        }

                        // Bundled thumbnails set a bundled drawable. tapCount counts taps on all
                        // thumbnails together, so the interstitial is tried on the 3rd, 6th, 9th
                        // tap and so on, whichever thumbnails were hit; showInterstitial skips it
                        // when no ad is loaded.
                        backgroundThumb1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_bgs_1);

                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        backgroundThumb2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_bgs_2);

                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        backgroundThumb3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_bgs_3);


                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        backgroundThumb4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                foregroundView.setImageResource(R.drawable.land_bgs_4);

                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        // saveIndex is set first and used to rebuild the same path as savedFile20.
                        // decodeFile returns null for a file it cannot read, and
                        // setImageBitmap(null) then leaves the foreground empty.
                        savedSlot1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 20;
                                    if (savedFile20.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });

                        // Slots 2 to 8 repeat this with files 21 to 27, each setting saveIndex to
                        // its own number before decoding.
                        savedSlot2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 21;
                                    if (savedFile21.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });

                        savedSlot3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 22;
                                    if (savedFile22.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 23;
                                    if (savedFile23.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot5.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 24;
                                    if (savedFile24.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot6.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 25;
                                    if (savedFile25.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot7.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 26;
                                    if (savedFile26.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot8.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 27;
                                    if (savedFile27.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });

                        // Bundled frame thumbnails behave like the bundled backgrounds, with frame
                        // drawables.
                        frameThumb1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_frame_1);

                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        frameThumb2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_frame_2);
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        frameThumb3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_frame_3);
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        frameThumb4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foregroundView.setImageResource(R.drawable.land_frame_4);

                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        // Slots 9 to 16 read files 28 to 35 in the same way as the background
                        // slots.
                        savedSlot9.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 28;
                                    if (savedFile28.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot10.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 29;
                                    if (savedFile29.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot11.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 30;
                                    if (savedFile30.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot12.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 31;
                                    if (savedFile31.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });

                        savedSlot13.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 32;
                                    if (savedFile32.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });

                        savedSlot14.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 33;
                                    if (savedFile33.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot15.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 34;
                                    if (savedFile34.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                        savedSlot16.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    saveIndex = 35;
                                    if (savedFile35.exists()) {
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        } else {
                                            foregroundView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + saveIndex + ".png"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tapCount++;
                                if (tapCount % 3 == 0) {
                                    showInterstitial();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });

        // foregroundView is set up here, before onPreviewImageChange below draws into it.
        foregroundView = findViewById(R.id.fg);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        // The foreground becomes as wide as the screen and 230 px taller than wide, centred in its
        // RelativeLayout parent; on a 1080 px wide screen it is 1080 by 1310.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w + 230);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        foregroundView.setLayoutParams(params);

        // The launching intent must carry extras; a missing Bundle makes getInt throw. isFrames
        // defaults to false, which selects the backgrounds layout, and pos to 0.
        extras = getIntent().getExtras();
        baseBitmap = HomeActivity.selectedImage;
        position = extras.getInt("pos");
        framesMode = extras.getBoolean("isFrames");

        // Any failure while setting the preview is swallowed, so it cannot stop the rest of
        // onCreate.
        try {
            onPreviewImageChange(position);
        } catch (Exception e) {
        }

        frameImageView = findViewById(R.id.one1);
        bgFrameImageView = findViewById(R.id.bg_frame);
        // Only one photo view is visible: frameImageView in frames mode, bgFrameImageView
        // otherwise. The filter, gallery and resume code make the same choice.
        if (framesMode) {
            frameImageView.setVisibility(View.VISIBLE);
            bgFrameImageView.setVisibility(View.GONE);
            frameImageView.setImageBitmap(HomeActivity.selectedImage);
        } else {
            bgFrameImageView.setVisibility(View.VISIBLE);
            frameImageView.setVisibility(View.GONE);
            bgFrameImageView.setImageBitmap(HomeActivity.selectedImage);
        }

        // One pair of matrices for both views, so a transform made on one carries over if the
        // other is ever used.
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();

        // Drag, pinch-zoom and rotate for the photo. All gesture state except the angle fields
        // lives in activity fields shared with the other photo view's listener.
        frameImageView.setOnTouchListener(new View.OnTouchListener() {
            private float startAngle;
            private float currentAngle;
            private float[] coords;

            @SuppressLint("FloatMath")
            private float angle(MotionEvent event) {
                return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                        event.getX(0) - event.getX(1)));
            }

            // Straight-line distance between the first two pointers; (0,0) and (30,40) are 50
            // apart.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void midpoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                // Stores the average of the first two pointers in point. Points (0,0) and
                // (100,50) give (50,25).
                point.set(x / 2.0F, y / 2.0F);
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ImageView imageview = (ImageView) view;
                System.out.println("matrix=" + savedMatrix.toString());
                // ACTION_MASK strips the pointer index bits, so a second finger with any index
                // still matches ACTION_POINTER_DOWN.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // A second finger landed. Its distance to the first becomes the reference for
                    // scaling. The pinch only starts if the fingers are more than 10 px apart,
                    // which keeps the later division newDist / baseDistance away from tiny divisors. The
                    // angle is recorded either way.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        baseDistance = spacing(event);
                        if (baseDistance > 10F) {
                            savedMatrix.set(imageMatrix);
                            midpoint(Landscape_MainActivity.this.midPoint, event);
                            touchMode = 2;
                        }
                        // coords is only ever set here and never cleared, so every later pinch
                        // move in this listener also applies a rotation.
                        coords = new float[4];
                        coords[0] = event.getX(0);
                        coords[1] = event.getX(1);
                        coords[2] = event.getY(0);
                        coords[3] = event.getY(1);
                        startAngle = angle(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any finger ends the gesture; moves of the remaining finger do
                        // nothing until a new ACTION_DOWN.
                        touchMode = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A drag restarts from savedMatrix and applies the whole offset since
                        // ACTION_DOWN, so offsets are not summed move by move: starting at
                        // (100,100) and now at (130,90) moves the image by (30,-10).
                        if (touchMode == 1) {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (touchMode == 2) {
                            float newDist = spacing(event);
                            if (newDist > 10F) {
                                imageMatrix.set(savedMatrix);
                                // Fingers 200 px apart at the start and 300 px apart now give a
                                // scale of 1.5 around midPoint.
                                float scale = newDist / baseDistance;
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                            if (coords != null) {
                                currentAngle = angle(event);
                                float angleChange = currentAngle - startAngle;
                                // Rotation pivots on the view's centre, not on midPoint, and adds
                                // the whole angle change since the pinch began.
                                imageMatrix.postRotate(angleChange, imageview.getMeasuredWidth() / 2, imageview.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // The matrix is snapshotted at the first touch, so every move of this drag
                        // is measured against the same starting transform.
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = 1;
                        break;
                }
                // setImageMatrix has a visible effect only while the view's scale type is MATRIX.
                imageview.setImageMatrix(imageMatrix);

                // Returning true keeps this view receiving the rest of the gesture's events.
                return true;
            }
        });


        // The same gesture handling for the backgrounds-mode photo view, writing the same shared
        // matrix fields.
        bgFrameImageView.setOnTouchListener(new View.OnTouchListener() {
            private float startAngle;
            private float currentAngle;
            private float[] coords;

            @SuppressLint("FloatMath")
            private float angle(MotionEvent event) {
                return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                        event.getX(0) - event.getX(1)));
            }

            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            private void midpoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2.0F, y / 2.0F);
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ImageView imageview = (ImageView) view;
                System.out.println("matrix=" + savedMatrix.toString());
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        baseDistance = spacing(event);
                        if (baseDistance > 10F) {
                            savedMatrix.set(imageMatrix);
                            midpoint(Landscape_MainActivity.this.midPoint, event);
                            touchMode = 2;
                        }
                        coords = new float[4];
                        coords[0] = event.getX(0);
                        coords[1] = event.getX(1);
                        coords[2] = event.getY(0);
                        coords[3] = event.getY(1);
                        startAngle = angle(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (touchMode == 2) {
                            float newDist = spacing(event);
                            if (newDist > 10F) {
                                imageMatrix.set(savedMatrix);
                                float scale = newDist / baseDistance;
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                            if (coords != null) {
                                currentAngle = angle(event);
                                float angleChange = currentAngle - startAngle;
                                imageMatrix.postRotate(angleChange, imageview.getMeasuredWidth() / 2, imageview.getMeasuredHeight() / 2);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = 1;
                        break;
                }
                imageview.setImageMatrix(imageMatrix);

                return true;
            }
        });
        // A plain rewarded ad is loaded with callbacks that do nothing; the save flow below uses
        // the rewarded interstitial and the backup interstitial.
        rewardedAd = new RewardedAd(this, getResources().getString(R.string.admob_rewarded_video));
        rewardedAdCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedAdCallback);
        // Three ways out: close cancels the save, show_watermark saves at once with the watermark,
        // keep_going saves without it after an ad.
        watermarkDialog = new Dialog(this);
        watermarkDialog.setCancelable(false);
        watermarkDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        watermarkDialog.setContentView(R.layout.watermark_dialog);

        Button keepMe2 = watermarkDialog.findViewById(R.id.keep_going);
        Button showWater = watermarkDialog.findViewById(R.id.show_watermark);
        ImageView close2 = watermarkDialog.findViewById(R.id.close_dialog);
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watermarkDialog.dismiss();
            }
        });
        // The watermark view is left visible on this path, so it is part of the captured image.
        showWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watermarkDialog.dismiss();
                Bundle bundl = new Bundle();
                bundl.putString("Main_NYPF", "Main_NYPF");
                analytics.logEvent("NYPF_watermark", bundl);
                try {
                    // adstatus = 1 marks the save that keeps the watermark. After the file is
                    // written, saveBitmapToFile or onSaveFinished then shows interstitialAd
                    // instead of opening SaveActivity straight away.
                    adstatus = 1;
                    if (bottombuttonstatus) {
                        bottombuttonstatus = false;
                    }
                    if (effectsVisible) {
                        effectsRecycler.setVisibility(View.GONE);
                        effectsVisible = false;
                    }
                    if (bgsVisible) {
                        popupScroll.setVisibility(View.GONE);
                        bgsVisible = false;
                    }
                    if (stickersVisible) {
                        stickersRecycler.setVisibility(View.GONE);
                        stickersVisible = false;
                    }
                    if (gifVisible) {
                        gifScroll.setVisibility(View.GONE);
                        gifVisible = false;
                    }
                    // Handles are hidden before the capture so the saved image shows only the
                    // content.
                    for (com.Bramerel.Editor.Frames.Water.fall.Background.StickerView stickerView : stickerViews) {
                        stickerView.setControlItemsHidden(true);
                    }
                    if (controlledItems.length > 0) {
                        for (int k = 0; k < controlledItems.length; k++) {
                            controlledItems[k].setControlItemsHidden(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A chosen overlay leads to the frame recording task, which ends in
                    // SaveGifTask; otherwise one still is captured and written. gifSelected is
                    // cleared so the next save defaults to a still.
                    if (gifSelected) {
                        Resources resources = getApplicationContext().getResources();
                        gifPreviewView.setImageResource(resources.getIdentifier(gifColorName, "drawable", getApplicationContext().getPackageName()));
                        new CaptureFramesTask().execute(new String[0]);
                        gifSelected = false;
                    } else {
                        currentBitmap = captureView(canvasLayout);
                        saveBitmapToFile(currentBitmap);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Removes the watermark only by way of an ad; the save itself runs in the ad's dismissal
        // or close callback, never in this listener.
        keepMe2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watermarkDialog.dismiss();
                // The rewarded interstitial is preferred; the backup interstitial is shown only
                // when none is loaded.
                if (rewardedInterstitialAd != null) {
                    Bundle bundl = new Bundle();
                    bundl.putString("Main_NYPF", "Main_NYPF");
                    analytics.logEvent("NYPF_without_watermark", bundl);

                    rewardedInterstitialAd.show(Landscape_MainActivity.this, Landscape_MainActivity.this);
                } else if (backupInterstitialAd.isLoaded()) {
                    backupInterstitialAd.show();
                } else {
                    // With neither ad ready nothing is saved; the user can press save again later.
                    Toast.makeText(Landscape_MainActivity.this, "No Ads Available. Please try later.", Toast.LENGTH_SHORT).show();

                }
            }
        });
        try {
            // Loaded once here and again after each close.
            backupInterstitialAd = new InterstitialAd(this);
            backupInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_main_backup));
            AdRequest mAdRequest = new AdRequest.Builder().build();
            backupInterstitialAd.loadAd(mAdRequest);
        } catch (Exception e) {

        }

        backupInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdClosed() {
                super.onAdClosed();
                // The shown ad is used up, so it is loaded again for the next save.
                backupInterstitialAd.loadAd(new AdRequest.Builder().build());

                // The backup interstitial closing stands in for a watched rewarded ad. adstatus is
                // reset to 0 and the watermark view is hidden before the capture, so the saved
                // image leaves it out and SaveActivity opens directly.
                adstatus = 0;

                try {
                    watermarkView.setVisibility(View.GONE);
                    // Panels and handles are closed as in the watermarked save, so only the
                    // composed image is captured.
                    if (bottombuttonstatus) {
                        bottombuttonstatus = false;
                    }
                    if (effectsVisible) {
                        effectsRecycler.setVisibility(View.GONE);
                        effectsVisible = false;
                    }
                    if (bgsVisible) {
                        popupScroll.setVisibility(View.GONE);
                        bgsVisible = false;
                    }
                    if (stickersVisible) {
                        stickersRecycler.setVisibility(View.GONE);
                        stickersVisible = false;
                    }
                    if (gifVisible) {
                        gifScroll.setVisibility(View.GONE);
                        gifVisible = false;
                    }
                    for (com.Bramerel.Editor.Frames.Water.fall.Background.StickerView stickerView : stickerViews) {
                        stickerView.setControlItemsHidden(true);
                    }
                    if (controlledItems.length > 0) {
                        for (int k = 0; k < controlledItems.length; k++) {
                            controlledItems[k].setControlItemsHidden(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (gifSelected) {
                        Resources resources = getApplicationContext().getResources();
                        gifPreviewView.setImageResource(resources.getIdentifier(gifColorName, "drawable", getApplicationContext().getPackageName()));
                        new CaptureFramesTask().execute(new String[0]);
                        gifSelected = false;
                    } else {
                        currentBitmap = captureView(canvasLayout);
                        saveBitmapToFile(currentBitmap);
                    }
                } catch (Exception e) {
                }
            }

            // A failed load leaves the backup not loaded, so keep_going shows the no-ads toast
            // unless a rewarded interstitial is ready.
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });

    }

    /**
     * Shows baseBitmap again on every resume, which also drops a filter preview, since a filter
     * only changed the view's bitmap.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (framesMode) {
            frameImageView.setImageBitmap(baseBitmap);
        } else {
            bgFrameImageView.setImageBitmap(baseBitmap);
        }


    }


    SharedPreferences appPrefs;


    /**
     * Sets foregroundView from position: in frames mode 24 to 27 are bundled frames, and in
     * backgrounds mode 16 to 19 are bundled backgrounds. Any other position loads
     * MNYPF<position>.png from the download folder, so position 30 reads MNYPF30.png; decodeFile
     * gives null for a missing file, which leaves the foreground empty.
     */
    public void onPreviewImageChange(int position) {
        if (framesMode) {
            switch (position) {
                case 24:
                    foregroundView.setImageResource(R.drawable.land_frame_1);
                    break;
                case 25:
                    foregroundView.setImageResource(R.drawable.land_frame_2);
                    break;
                case 26:
                    foregroundView.setImageResource(R.drawable.land_frame_3);
                    break;
                case 27:
                    foregroundView.setImageResource(R.drawable.land_frame_4);
                    break;
                default:
                    if (Build.VERSION.SDK_INT >= 29) {
                        loadedBitmap = BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + position + ".png");
                        foregroundView.setImageBitmap(loadedBitmap);
                    } else {
                        loadedBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + position + ".png");
                        foregroundView.setImageBitmap(loadedBitmap);
                    }
                    break;
            }
        } else {
            switch (position) {
                case 16:
                    foregroundView.setImageResource(R.drawable.land_bgs_1);
                    break;
                case 17:
                    foregroundView.setImageResource(R.drawable.land_bgs_2);
                    break;
                case 18:
                    foregroundView.setImageResource(R.drawable.land_bgs_3);
                    break;
                case 19:
                    foregroundView.setImageResource(R.drawable.land_bgs_4);
                    break;

                default:
                    if (Build.VERSION.SDK_INT >= 29) {
                        loadedBitmap = BitmapFactory.decodeFile(getExternalFilesDir(null) + downloadPath + "/MNYPF" + position + ".png");
                        foregroundView.setImageBitmap(loadedBitmap);
                    } else {
                        loadedBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + downloadPath + "/MNYPF" + position + ".png");
                        foregroundView.setImageBitmap(loadedBitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the view's drawing cache into a new bitmap, retrying once after a garbage collection
     * if the copy runs out of memory. The cache is switched off again in finally even when
     * building it fails. Returns null if both copies fail or anything throws.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            try {
                view.buildDrawingCache();
                try {
                    bitmap = Bitmap.createBitmap(view.getDrawingCache());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                    try {
                        bitmap = Bitmap.createBitmap(view.getDrawingCache());
                    } catch (OutOfMemoryError e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    Drawable drawable = new BitmapDrawable(bitmap);
                } catch (Exception e) {
                }
            } finally {
                view.setDrawingCacheEnabled(false);
            }
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-40 JPEG into Example_Waterfall under the external storage
     * root, named by the current time in milliseconds plus .jpeg, and has the media scanner index
     * it. Then it either shows the main interstitial or opens SaveActivity with the path.
     */
    public void saveBitmapToFile(Bitmap fileName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The image is compressed into memory before any file exists, so a failure here
            // creates no file; a null bitmap, as captureView returns on failure, throws here and
            // ends in the failure toast.
            fileName.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
            savePath = Environment.getExternalStorageDirectory() + "/Example_Waterfall/";
            File d = new File(savePath);
            try {
                if (!d.exists()) {
                    d.mkdirs();
                }
            } catch (Exception e) {
            }
            // Millisecond names differ between saves, so the exists check below only matters for
            // two saves within the same millisecond.
            savePath = savePath + String.valueOf(System.currentTimeMillis()) + ".jpeg";
            File imageFile = new File(savePath);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            // Deleting and recreating means the write starts from an empty file.
            imageFile.createNewFile();
            // try-with-resources closes the stream even if the write throws.
            try (FileOutputStream fileoutputstream = new FileOutputStream(imageFile)) {
                fileoutputstream.write(bytes.toByteArray());
            }
            // Scanning makes the new file visible to gallery apps through MediaStore; the listener
            // only logs.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{imageFile.getPath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("MediaScanner", "Scanned " + path + ":");
                            Log.i("MediaScanner", "-> uri=" + uri);
                        }
                    });
            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_LONG).show();
            // The home screen's selection is cleared only after a successful write.
            HomeActivity.selectedImage = null;

            // With adstatus == 1 and the ad loaded, SaveActivity is opened from interstitialAd's
            // onAdClosed through pendingSave. Otherwise it is opened here.
            if (adstatus == 1 && interstitialAd.isLoaded()) {
                pendingSave = true;
                interstitialAd.show();
            } else {
                // Unlike the ad path in onAdClosed, this path leaves the editor open underneath
                // SaveActivity.
                final Intent intent = new Intent(Landscape_MainActivity.this, SaveActivity.class);
                intent.putExtra("ss", savePath);
                startActivity(intent);

            }

        } catch (Exception e) {
            // Any failure along the way, including the null bitmap case, ends here without opening
            // SaveActivity.
            Toast.makeText(getApplicationContext(), "Failed to save the image. Please try again.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Decodes the camera file or the gallery pick into baseBitmap and shows it in the photo view
     * of the current mode. A cancelled result changes nothing; any other result code still reaches
     * the display step, which shows whatever baseBitmap holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) {
            Bitmap aluminite;
            // Request 1122 is the camera started by openCamera; the photo is in the file at
            // cameraPath, not in data.
            if (requestCode == 1122 && resultCode == RESULT_OK) {
                if (cameraPath != "") {
                    // cameraPath is a plain absolute path, so parsing it as a Uri and taking
                    // getPath gives the same path back as long as it holds no '#' or '?'.
                    Uri uripath = Uri.parse(cameraPath);
                    File imgFile = new File(uripath.getPath());

                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(imgFile);
                    } catch (FileNotFoundException e) {
                        // A missing file returns before the display step, leaving the current
                        // photo on screen.
                        return;
                    }
                    aluminite = BitmapFactory.decodeStream(fis);
                    try { fis.close(); } catch (IOException e) { }
                    // The same decoded bitmap becomes both the camera copy and the working photo.
                    caputreBitmap = aluminite;
                    baseBitmap = aluminite;
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // data is read only on this branch; the camera branch takes its result from the
                // file instead.
                Uri uri = data.getData();
                if (Build.MANUFACTURER == "Xiaomi") {
                    // This branch, chosen by the manufacturer check, resolves the pick to a file
                    // path and decodes it with a sample size picked by file size; the other branch
                    // decodes the content URI through MediaStore.
                    String path = getRealPathFromUri(getApplicationContext(), uri);
                    if (path != null) {
                        try {
                            File file1 = new File(path);
                            long size = file1.length();
                            // Sizes are compared in KiB. From 4096 up the photo decodes at one
                            // eighth per side, so a 4000 by 3000 image becomes about 500 by 375.
                            // From 2048 to 4095, and from 1024 to 2048, sample size 3 is used;
                            // smaller files decode at full size. Exactly 2048 KiB falls into the
                            // earlier of the two middle branches.
                            if (size / 1024 >= 4 * 1024) {
                                BitmapFactory.Options options1 = new BitmapFactory.Options();
                                options1.inSampleSize = 8;
                                galleryBitmap = BitmapFactory.decodeFile(path, options1);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

                            } else if (file1.length() / 1024 >= 2 * 1024 && file1.length() / 1024 <= 4095) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 3;
                                galleryBitmap = BitmapFactory.decodeFile(path, options);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);

                            } else if (file1.length() / 1024 >= 1024 && file1.length() / 1024 <= 2048) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 3;
                                galleryBitmap = BitmapFactory.decodeFile(path, options);

                            } else {
                                galleryBitmap = BitmapFactory.decodeFile(path);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (uri != null) {
                        try {
                            // On OutOfMemoryError the decode is tried once more after asking for a
                            // garbage collection; if it fails again galleryBitmap keeps its
                            // previous value.
                            try {
                                galleryBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                System.gc();
                                try {
                                    galleryBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                } catch (OutOfMemoryError e1) {
                                    e1.printStackTrace();
                                }
                            }
                            activityBitmap = galleryBitmap;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }

                // Runs for every successful gallery result, so the new pick, the previous one or
                // null becomes baseBitmap.
                baseBitmap = galleryBitmap;


            }
            try {
                // Null here means neither source produced a bitmap, and the user is asked to pick
                // again.
                if (baseBitmap == null) {
                    Toast.makeText(this, "Please select Image", Toast.LENGTH_SHORT).show();
                } else {
                    if (framesMode) {
                        frameImageView.setImageBitmap(baseBitmap);
                    } else {
                        bgFrameImageView.setImageBitmap(baseBitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Called by the effects strip with the chosen filter. It filters a fresh mutable ARGB_8888
     * copy of baseBitmap, so each filter starts from the unfiltered photo instead of stacking on
     * the last, and baseBitmap itself never changes.
     */
    @Override
    public void onFilterApplied(Filter filter) {
        if (framesMode) {
            frameImageView.setImageBitmap(filter.processFilter(baseBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        } else {
            bgFrameImageView.setImageBitmap(filter.processFilter(baseBitmap.copy(Bitmap.Config.ARGB_8888, true)));
        }
    }

    /**
     * Back first closes whatever panel is open; only when none is open does it start
     * Categories_Activity and reset framesMode. The GIF panel is hidden in both cases, and this
     * activity is not finished here, so it stays in the back stack.
     */
    @Override
    public void onBackPressed() {
        Boolean isRated = appPrefs.getBoolean("isRated", false);
        gifScroll.setVisibility(View.GONE);
        try {
            if (bottombuttonstatus || effectsVisible || bgsVisible || stickersVisible || gifVisible) {
                if (bottombuttonstatus) {
                    bottombuttonstatus = false;
                }
                if (effectsVisible) {
                    effectsRecycler.setVisibility(View.GONE);
                    effectsVisible = false;
                }
                if (bgsVisible) {
                    popupScroll.setVisibility(View.GONE);
                    bgsVisible = false;
                }
                if (stickersVisible) {
                    stickersRecycler.setVisibility(View.GONE);
                    stickersVisible = false;
                }
                if (gifVisible) {
                    gifScroll.setVisibility(View.GONE);
                    gifVisible = false;
                }
            } else {
                try {
                    startActivity(new Intent(Landscape_MainActivity.this, Categories_Activity.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                framesMode = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Shows the main interstitial only when it is loaded; otherwise the tap passes silently. Its
     * onAdClosed then reloads it and, as pendingSave is false on this path, opens nothing.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Lays the filter strip out horizontally; the second setOrientation call overrides the first.
     * A fixed size tells RecyclerView that adapter changes do not change the strip's own size.
     */
    @SuppressWarnings("ConstantConditions")
    private void setupEffectsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        effectsRecycler.setLayoutManager(linearLayoutManager);
        effectsRecycler.setHasFixedSize(true);
        loadEffectsFilters();
    }

    /**
     * Posts the thumbnail build to the main thread's queue, so it runs after the current click has
     * been handled. Each FilterPack filter is paired with baseBitmap in the shared FilterStore,
     * which is cleared first so entries from an earlier press do not pile up; the processed list
     * feeds a new FilterThumbAdapter that reports taps to onFilterApplied.
     */
    private void loadEffectsFilters() {
        final Application app = getApplication();
        // A Handler built with no arguments binds to the calling thread's looper, here the main
        // thread, since this runs from a click listener.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap mt = baseBitmap;
                Log.d("jdoe", String.valueOf(mt));
                FilterStore.clear();
                List<Filter> filtr = FilterPack.getFilterPack(getApplicationContext());
                for (Filter filter : filtr) {
                    FilterEntry entry = new FilterEntry();
                    // Every entry shares the same source bitmap; the filters differ, not the
                    // images.
                    entry.image = mt;
                    entry.filter = filter;
                    FilterStore.add(entry);
                }
                List<FilterEntry> list = FilterStore.process(app);
                Log.d("jdoe", String.valueOf(list.size()));
                FilterThumbAdapter adapter = new FilterThumbAdapter(list, Landscape_MainActivity.this);
                // A new adapter per press replaces the previous one together with its thumbnails.
                effectsRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Continues the flow that asked: 654 opens the gallery picker, 321 the camera, and 987 the
     * watermark dialog for saving. On denial an alert offers to ask again with the same code. An
     * empty result array, which the system delivers when a request is interrupted, only shows a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String permission[], final int[]
            grantResult) {
        if (grantResult.length > 0) {
            switch (requestCode) {
                case 654:
                    if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                        AppOpenManager.shouldShowAd = false;
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        Intent chooserIntent = Intent.createChooser(intent, "Complete action using");
                        startActivityForResult(chooserIntent, 1);
                        // The picker dialog is dismissed only once the gallery chooser has
                        // actually been started.
                        imagePickerDialog.dismiss();
                    } else {
                        // The positive button asks again with 654, so a later grant returns to
                        // this same case.
                        showPermissionAlert("Write external Storage permission must checked", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Landscape_MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                654);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });
                    }
                    break;
                case 321:
                    if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                        try {

                            AppOpenManager.shouldShowAd = false;
                            openCamera();


                        } catch (Exception ex) {

                        }
                        // Closed even if openCamera launched nothing, as in the direct camera
                        // path.
                        imagePickerDialog.dismiss();
                    } else {
                        showPermissionAlert("Camera permission must checked", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Landscape_MainActivity.this, new String[]{Manifest.permission.CAMERA},
                                                321);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });
                    }
                    break;

                // A granted save request re-checks the image, since the photo may have been
                // cleared meanwhile, then opens the watermark dialog.
                case 987:
                    if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                        if (baseBitmap == null) {
                            Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG).show();
                        } else {
                            watermarkDialog.show();
                        }
                    } else {
                        showPermissionAlert("Write external Storage permission must checked", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Landscape_MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                987);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        });
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "Please enable permissions.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Replaces screenshotBitmap with a copy fitted into the screen's width and height, logging the
     * size before and after.
     */
    private void scaleScreenshot() {
        if (screenshotBitmap == null) {
            finish();
        }
        System.out.println("image_width" + screenshotBitmap.getWidth() + "image_height" + screenshotBitmap.getHeight());
        screenshotBitmap = scaleBitmapToFit(screenshotBitmap, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);

        System.out.println("image_width" + screenshotBitmap.getWidth() + "image_height" + screenshotBitmap.getHeight());
    }

    /**
     * Scales bm by the smaller of the two ratios, keeping its proportions, so it fits inside
     * maxWidth by maxHeight. For 1000 by 500 into 1080 by 1920 the ratios are 1.08 and 3.84; 1.08
     * wins and the result is 1080 by 540. Any exception returns bm unchanged.
     */
    public Bitmap scaleBitmapToFit(Bitmap bm, int maxWidth, int maxHeight) {
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();

            float scaleWidth = maxWidth;
            float scaleHeight = maxHeight;

            // When bm already has exactly the target size the values stay at maxWidth and
            // maxHeight, which equal its own size.
            if (height != maxHeight || width != maxWidth) {
                scaleWidth = ((float) maxWidth / width);
                scaleHeight = ((float) maxHeight / height);

                if (scaleWidth < scaleHeight)
                    scaleHeight = scaleWidth;
                else
                    scaleWidth = scaleHeight;

                scaleWidth = width * scaleWidth;
                scaleHeight = height * scaleHeight;
            }

            // The float sizes are truncated, so 1079.6 becomes 1079; filter=true smooths the
            // resampling.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bm, (int) scaleWidth, (int) scaleHeight, true);

            return scaledBitmap;
        } catch (Exception e) {
            return bm;
        }
    }

    /*write the captured frames as a gif file into the save folder*/
    public String saveGif() {

        try {
            // The same folder as still saves; the GIF is named gif_ plus a date-time stamp with
            // the .gif extension.
            savePath = Environment.getExternalStorageDirectory() + "/Example_Waterfall/";
            File d = new File(savePath);
            try {
                if (!d.exists()) {
                    d.mkdirs();
                }
            } catch (Exception e) {
                Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            savePath = savePath + "gif_" + timeStamp + ".gif";
            File imageFile = new File(savePath);
            try {
                // Deleting and recreating means the write starts from an empty file.
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                imageFile.createNewFile();
                try (FileOutputStream fileoutputstream = new FileOutputStream(imageFile)) {
                    // Every frame in gifFrames is encoded in memory before anything is written.
                    fileoutputstream.write(buildGifBytes());
                }

                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{imageFile.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("MediaScanner", "Scanned " + path + ":");
                                Log.i("MediaScanner", "-> uri=" + uri);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
                // A null savePath tells onSaveFinished that the write failed.
                savePath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns null. The written path is left in savePath, which onSaveFinished passes
        // to SaveActivity; it is null when writing failed.
        return null;
    }

    /**
     * Writes the GIF off the main thread, then on the main thread dismisses the progress dialog,
     * empties gifFrames for the next recording and opens SaveActivity, after the interstitial when
     * adstatus is 1. CaptureFramesTask starts it once all frames exist.
     */
    public class SaveGifTask extends AsyncTask {
        @Override
        @SuppressLint("WrongThread")
        public Object doInBackground(Object[] objects) {
            // As a raw AsyncTask it receives an Object[], which holds the empty String[] given to
            // execute; saveInBackground ignores it.
            return saveInBackground((String[]) objects);
        }

        @Override
        public void onPostExecute(Object o) {
            onSaveFinished((String) o);
        }

        @SuppressLint("WrongThread")
        public String saveInBackground(String... arg0) {
            try {
                // saveGif always returns null, so onSaveFinished goes by savePath rather than by
                // this value.
                String filename = saveGif();
                return filename;
            } catch (Exception e1) {
                progressDialog.dismiss();
                gifFrames.clear();
                return null;
            }

        }

        /**
         * Runs on the main thread, where dialogs, toasts and startActivity belong.
         */
        public void onSaveFinished(String filename) {
            progressDialog.dismiss();
            gifFrames.clear();
            // No file was written: the editor stays open.
            if (savePath == null) {
                Toast.makeText(getApplicationContext(), "Failed to save the image. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // Same routing as saveBitmapToFile: with adstatus 1 and a loaded ad, SaveActivity
            // opens from interstitialAd's onAdClosed; otherwise straight away.
            if (adstatus == 1 && interstitialAd.isLoaded()) {
                pendingSave = true;
                interstitialAd.show();
            } else {
                final Intent intent = new Intent(Landscape_MainActivity.this, SaveActivity.class);
                intent.putExtra("ss", savePath);
                startActivity(intent);

            }

            super.onPostExecute(filename);
        }
    }

    /**
     * Records the GIF frames: onPreExecute shows the progress dialog, doInBackground takes
     * gifFrameCount snapshots of the canvas about 100 ms apart, and onPostExecute starts
     * SaveGifTask. The waits happen on a worker thread, which leaves the main thread free to draw
     * between snapshots.
     */
    public class CaptureFramesTask extends AsyncTask {
        @Override
        @SuppressLint("WrongThread")
        public Object doInBackground(Object[] objects) {
            return captureFrames((String[]) objects);
        }

        @Override
        public void onPostExecute(Object o) {
            onFramesCaptured((String) o);
        }

        @SuppressLint("WrongThread")
        public String captureFrames(String... arg0) {
            // The frame count follows the overlay name, compared without regard to case; color_5
            // gives 24 frames.
            if (gifColorName.equalsIgnoreCase("color_1")) {
                gifFrameCount = frameCountColor1;
            } else if (gifColorName.equalsIgnoreCase("color_2")) {
                gifFrameCount = frameCountColor2;
            } else if (gifColorName.equalsIgnoreCase("color_3")) {
                gifFrameCount = frameCountColor3;
            } else if (gifColorName.equalsIgnoreCase("color_4")) {
                gifFrameCount = frameCountColor4;
            } else if (gifColorName.equalsIgnoreCase("color_5")) {
                gifFrameCount = frameCountColor5;
            } else if (gifColorName.equalsIgnoreCase("color_6")) {
                gifFrameCount = frameCountColor6;
            }
            int i = 0;
            // i advances after each capture. A failed capture is left out and the frames before
            // it stay.
            while (i < gifFrameCount) {
                try {
                    // The canvas is drawn on the main thread, as it is on screen; this task waits.
                    FutureTask<Bitmap> capture = new FutureTask<>(Landscape_MainActivity.this::captureRootView);
                    runOnUiThread(capture);
                    // get blocks this worker thread until the main thread has run captureRootView,
                    // and rethrows a failure there as an ExecutionException, which the catch below
                    // takes.
                    captureBitmap = capture.get();
                    captureBitmap.compress(Bitmap.CompressFormat.JPEG, 40, new ByteArrayOutputStream());
                    System.out.println("%%%% bitmap.getWidth " + captureBitmap.getWidth() + " bitmap.getHeight " + captureBitmap.getHeight() + " i value " + i);
                    // Frames are kept in full in memory until the GIF is written; a 23-frame
                    // recording holds 23 full-canvas ARGB_8888 bitmaps at once.
                    gifFrames.add(captureBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The pause sets the spacing between snapshots, on top of the time each
                    // capture takes.
                    Thread.sleep(100);
                } catch (Exception e) {

                }
                i++;
            }
            return null;
        }

        public void onFramesCaptured(String filename) {
            // Chained here so saving starts only after the last frame is in gifFrames.
            new SaveGifTask().execute(new String[0]);
            super.onPostExecute(filename);
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the dialog is up for
            // the whole recording.
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /*encode the captured frames into gif bytes*/
    public byte[] buildGifBytes() {
        // Encodes gifFrames in capture order into one in-memory GIF through GifEncoder and returns
        // its bytes; frames are added between start and finish.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        GifEncoder encoder = new GifEncoder();
        encoder.start(bytes);
        for (int i = 0; i < gifFrames.size(); i++) {
            encoder.addFrame(gifFrames.get(i));
        }
        encoder.finish();

        return bytes.toByteArray();
    }

    /*capture bitmap on runtime for gifs*/
    public Bitmap captureRootView() {
        // Runs on the main thread, as CaptureFramesTask arranges. The drawing cache copy only
        // supplies the width and height; the frame itself is drawn fresh into a new ARGB_8888
        // bitmap of that size, so it shows the canvas as it is at that moment.
        View view = findViewById(R.id.rl);
        view.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap.getWidth(),
                cacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Removes the highlight from all six overlay options and the remove button, so only the view
     * highlighted next appears selected.
     */
    private void clearGifBackgrounds() {
        gifColorView.setBackground(null);
        gifStarView.setBackground(null);
        gifHeartView.setBackground(null);
        gifFlowerView.setBackground(null);
        gifConfettiView.setBackground(null);
        gifSnowView.setBackground(null);
        removeGifView.setBackground(null);
    }

    /**
     * Shows one sticker_item per drawable id. A tap adds a new StickerView with that drawable to
     * the canvas, records it in stickerViews so its handles can be hidden before capture, and
     * closes the picker; each tap makes a new view, so one sticker can be added many times.
     */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        private final List<Integer> stickerIds;
        private final Context context;
        private final LayoutInflater inflater;

        /**
         * Keeps the list it is given as the item source and builds its inflater from the given
         * context.
         */
        StickerAdapter(List<Integer> stickerList, Context context) {
            this.stickerIds = stickerList;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new StickerViewHolder(this.inflater.inflate(R.layout.sticker_item,
                    parent, false));
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, final int position) {
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sticker is built with the activity as context and added to rl, so
                    // captures include it.
                    StickerView stickerView = new StickerView(Landscape_MainActivity.this);
                    stickerView.setOwnerId("onex");
                    stickerView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), stickerIds.get(position)));
                    canvasLayout.addView(stickerView);
                    stickerViews.add(stickerView);
                    stickerPickerDialog.dismiss();
                }
            };
            holder.stickerImage.setImageDrawable(ContextCompat.getDrawable(context,
                    getStickerId(position)));
            holder.stickerImage.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            // One grid cell per id, 34 for the list built by the sticker button.
            return stickerIds.size();
        }


        private int getStickerId(int position) {
            return stickerIds.get(position);
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {

            ImageView stickerImage;

            StickerViewHolder(View view) {
                super(view);
                stickerImage = view.findViewById(R.id.sticker_image);
            }
        }
    }

    /*load rewarded interstitial ads*/
    public void loadRewardedInterstitial() {
        // Requests a rewarded interstitial; on success it is stored and given a full-screen
        // callback whose dismissal performs the no-watermark save. A failed load leaves
        // rewardedInterstitialAd null, both at start-up and after a dismissal, so the watermark
        // dialog falls back to backupInterstitialAd.
        RewardedInterstitialAd.load(this, getResources().getString(R.string.admob_Rew_Inters),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        // The callback is attached before the ad can be shown, so a dismissal
                        // always reaches the save code below.
                        rewardedInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    /** Called when the ad failed to show full screen content. */
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(
                                            AdError adError) {
                                        Log.i(logTag, "onAdFailedToShowFullScreenContent");
                                    }

                                    /** Called when ad showed the full screen content. */

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.i(logTag, "onAdShowedFullScreenContent");
                                    }

                                    /** Called when full screen content is dismissed. */
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.i(logTag, "onAdDismissedFullScreenContent");

                                        // Dismissal, not onUserEarnedReward, drives the save
                                        // without watermark. It runs the same steps as the backup
                                        // interstitial's onAdClosed: reset adstatus, hide the
                                        // watermark and the panels, then capture. The shown ad
                                        // is used up, so the next one is loaded.
                                        rewardedInterstitialAd = null;
                                        loadRewardedInterstitial();
                                        adstatus = 0;

                                        try {
                                            watermarkView.setVisibility(View.GONE);
                                            if (bottombuttonstatus) {
                                                bottombuttonstatus = false;
                                            }
                                            if (effectsVisible) {
                                                effectsRecycler.setVisibility(View.GONE);
                                                effectsVisible = false;
                                            }
                                            if (bgsVisible) {
                                                popupScroll.setVisibility(View.GONE);
                                                bgsVisible = false;
                                            }
                                            if (stickersVisible) {
                                                stickersRecycler.setVisibility(View.GONE);
                                                stickersVisible = false;
                                            }
                                            if (gifVisible) {
                                                gifScroll.setVisibility(View.GONE);
                                                gifVisible = false;
                                            }
                                            for (com.Bramerel.Editor.Frames.Water.fall.Background.StickerView stickerView : stickerViews) {
                                                stickerView.setControlItemsHidden(true);
                                            }
                                            if (controlledItems.length > 0) {
                                                for (int k = 0; k < controlledItems.length; k++) {
                                                    controlledItems[k].setControlItemsHidden(true);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            if (gifSelected) {
                                                Resources resources = getApplicationContext().getResources();
                                                gifPreviewView.setImageResource(resources.getIdentifier(gifColorName, "drawable", getApplicationContext().getPackageName()));
                                                // The GIF and still branches match the
                                                // show_watermark path, but run with adstatus 0 and
                                                // the watermark hidden.
                                                new CaptureFramesTask().execute(new String[0]);
                                                gifSelected = false;
                                            } else {
                                                currentBitmap = captureView(canvasLayout);
                                                saveBitmapToFile(currentBitmap);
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

    /*called when user earned reward from the ad*/
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // rewardItem's type and amount are not read.
        Log.i(logTag, "onUserEarnedReward");
    }
}
