/*
 * Robolectric tests that open MainActivity and Landscape_MainActivity. Each test puts a photo in
 * HomeActivity.selectedImage and sends an intent with pos and isFrames extras. It then drives the
 * editor with clicks and touch events and checks what is shown, saved, toasted or started. The
 * helpers build solid bitmaps, open an editor and idle the main looper, read the bitmap an
 * ImageView shows, and find the activity started for a result with a given action. Most tests loop
 * over both editors, so every assertion must hold for both layouts. Each loop pass sets the static
 * photo and the permissions it needs first.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.FilterPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Both editors (MainActivity, Landscape_MainActivity) as the user drives them: photo and picture,
 * the frames popup, add image, effects, save with and without watermark, Back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    /**
     * The photo colour the assertions compare against; filtered pixels must differ from it.
     */
    private static final int PHOTO_COLOR = Color.rgb(30, 120, 200);

    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] EDITORS = new Class[]{MainActivity.class, Landscape_MainActivity.class};

    /** The first built-in background and frame position of each editor, as the categories pass them. */
    private static int bgPos(Class<?> editor) {
        return editor == MainActivity.class ? 0 : 16;
    }

    private static int framePos(Class<?> editor) {
        return editor == MainActivity.class ? 8 : 24;
    }

    /**
     * Builds a mutable bitmap of a single colour, so any one pixel gives the image's colour.
     */
    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static Activity open(Class<? extends Activity> editor, Bitmap photo, boolean isFrames, int pos) {
        // The editor reads its photo from this static field, so it must be set before the activity
        // is built; null opens an editor with no photo.
        HomeActivity.selectedImage = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("pos", pos).putExtra("isFrames", isFrames);
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs posted work, such as layout, before the assertions.
        Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each click runs the work the click posted, so the next assertion sees its
        // effect.
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap shown(Activity activity, int id) {
        // Works only where a bitmap drawable has been set; otherwise the cast or getBitmap fails.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The activity started for a result with this action (the permission requests are started too). */
    private static ShadowActivity.IntentForResult startedForResult(Activity a, String action) {
        ShadowActivity.IntentForResult started;
        // Skips earlier activities started for a result, such as the permission requests, until it
        // finds the wanted action. If the queue runs out, started is null and the assert fails.
        do {
            started = shadowOf(a).getNextStartedActivityForResult();
        } while (started != null && !action.equals(started.intent.getAction()));
        assertNotNull(started);
        return started;
    }

    private static void grantStorage() {
        // Granting on the application lets the editors' storage checks pass, so saves go ahead
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void opensWithPhotoUnderFrameAndPopupChangesFrame() throws IOException {
        for (Class<? extends Activity> editor : EDITORS) {
            // A downloaded frame: the first one of the category, where the fragment saves it.
            File download = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "/Android/data/"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/Download/MNYPF" + (framePos(editor) + 4) + ".png");
            // FileOutputStream does not create missing folders, so the download folder is made
            // first.
            download.getParentFile().mkdirs();
            Bitmap downloaded = solid(30, 40, Color.MAGENTA);
            try (FileOutputStream out = new FileOutputStream(download)) {
                downloaded.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Bitmap photo = solid(120, 80, PHOTO_COLOR);
            // With isFrames true the photo goes to one1 under the fg frame, and bg_frame must stay
            // hidden.
            Activity a = open(editor, photo, true, framePos(editor));
            assertSame(photo, shown(a, R.id.one1));
            assertEquals(View.GONE, a.findViewById(R.id.bg_frame).getVisibility());
            int frame1 = editor == MainActivity.class ? R.drawable.port_frame_1 : R.drawable.land_frame_1;
            int frame2 = editor == MainActivity.class ? R.drawable.port_frame_2 : R.drawable.land_frame_2;
            assertTrue(shown(a, R.id.fg).sameAs(BitmapFactory.decodeResource(a.getResources(), frame1)));
            // One finger drags the photo: the offset from the touch-down point moves it.
            View one1 = a.findViewById(R.id.one1);
            // Example: a down at (10, 10) followed by a move to (40, 30) gives a translation of
            // (30, 20), which is checked on the image matrix.
            one1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            one1.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
            float[] m = new float[9];
            ((ImageView) one1).getImageMatrix().getValues(m);
            assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
            assertEquals(20f, m[Matrix.MTRANS_Y], 0.01f);

            // The frames button must open the popup with the frames list shown and the backgrounds
            // list hidden.
            click(a.findViewById(R.id.loadframes));
            assertEquals(View.VISIBLE, a.findViewById(R.id.popup).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.port_frames_layout).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.port_bgs_layout).getVisibility());
            // After this tap the foreground must equal the second frame resource, decoded the same
            // way.
            click(a.findViewById(R.id.image14));
            assertTrue(shown(a, R.id.fg).sameAs(BitmapFactory.decodeResource(a.getResources(), frame2)));
            // Only the one file written above is in the download folder, so image17 must show and
            // image18 must stay hidden.
            assertEquals(View.VISIBLE, a.findViewById(R.id.image17).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.image18).getVisibility());
            click(a.findViewById(R.id.image17));
            // A tap on image17 must load the downloaded file as the frame. sameAs compares pixels,
            // so the lossless PNG keeps them equal.
            assertTrue(shown(a, R.id.fg).sameAs(downloaded));
            // The third tap shows the interstitial (the stand-in's show() uses up the loaded ad).
            InterstitialAd ad = editor == MainActivity.class ? ((MainActivity) a).mInterstitialAd : ((Landscape_MainActivity) a).interstitialAd;
            assertTrue(ad.isLoaded());
            a.findViewById(R.id.image13).performClick();
            // isLoaded turning false is the sign that the ad was shown.
            assertFalse(ad.isLoaded());
        }
    }

    /** Saves once with and once without the watermark; returns the two JPEGs. */
    private static Bitmap[] saveBothWays(Class<? extends Activity> editor, String folder) throws IOException {
        grantStorage();
        Bitmap[] saved = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            Bitmap photo = solid(120, 80, PHOTO_COLOR);
            // isFrames false with a background position puts the photo directly into bg_frame.
            Activity a = open(editor, photo, false, bgPos(editor));
            assertSame(photo, shown(a, R.id.bg_frame));
            click(a.findViewById(R.id.savebtn));
            // The save button opens a choice dialog: pass 0 picks show_watermark and pass 1 picks
            // keep_going.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog.findViewById(i == 0 ? R.id.show_watermark : R.id.keep_going));

            // The watermark view must be visible only for the watermark save.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, a.findViewById(R.id.watermark).getVisibility());
            Intent next = shadowOf(a).getNextStartedActivity();
            // A save starts SaveActivity with the file path in the ss extra.
            assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
            String path = next.getStringExtra("ss");
            // The path is the failure message, so a failed run shows which folder was used.
            assertTrue(path, path.contains(folder) && path.endsWith(".jpeg"));
            try (FileInputStream in = new FileInputStream(path)) {
                saved[i] = BitmapFactory.decodeStream(in);
            }
            View rl = a.findViewById(R.id.rl);
            // The JPEG must have the size of the rl view, the area the save captures.
            assertEquals(rl.getWidth(), saved[i].getWidth());
            assertEquals(rl.getHeight(), saved[i].getHeight());
            // The watermark sits in the rl's picture layer at its own position.
            View mark = a.findViewById(R.id.watermark);
            // Only this crop is returned, so the caller can compare the same area with and without
            // the mark.
            saved[i] = Bitmap.createBitmap(saved[i], mark.getLeft(), mark.getTop(), mark.getWidth(), mark.getHeight());
        }
        return saved;
    }

    @Test
    public void savesJpegWithWatermarkOrWithoutAfterRewardedAd() throws IOException {
        // Each editor saves into its own folder; the index pairs each folder with an entry of
        // EDITORS.
        String[] folders = {"/Acme_Waterfall/", "/Example_Waterfall/"};
        for (int e = 0; e < EDITORS.length; e++) {
            Bitmap[] marks = saveBothWays(EDITORS[e], folders[e]);
            // Samples the centre pixel of each crop.
            int with = marks[0].getPixel(marks[0].getWidth() / 2, marks[0].getHeight() / 2);
            int without = marks[1].getPixel(marks[1].getWidth() / 2, marks[1].getHeight() / 2);
            // JPEG shifts colours slightly, so the watermarked centre is checked as near white,
            // each channel above 200, rather than as exactly Color.WHITE.
            assertTrue(Color.red(with) > 200 && Color.green(with) > 200 && Color.blue(with) > 200);
            // Without the watermark the same spot shows the picture underneath, so the two pixels
            // must differ.
            assertNotEquals(with, without);
        }
    }

    @Test
    public void portraitSaysWhenASaveCannotBeWrittenAndSavesWithoutWatermarkAgain() throws Exception {
        grantStorage();
        MainActivity a = (MainActivity) open(MainActivity.class, solid(120, 80, PHOTO_COLOR), false, bgPos(MainActivity.class));
        // A file stands where the save folder goes: neither the picture nor the GIF can be written.
        File folder = new File(Environment.getExternalStorageDirectory(), "Acme_Waterfall");
        // createNewFile returns false if anything already exists there, so this also checks that
        // the folder was absent.
        assertTrue(folder.createNewFile());
        click(a.findViewById(R.id.savebtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.show_watermark));
        // A failed write must give this toast and start no SaveActivity.
        assertEquals("Failed to save the image. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ShadowToast.reset();
        // These two clicks make the next save produce a GIF, which targets the same blocked
        // folder.
        click(a.findViewById(R.id.gif));
        click(a.findViewById(R.id.iv_gif_star));
        click(a.findViewById(R.id.savebtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.show_watermark));
        // Polls up to 300 times, 100 ms apart (about 30 seconds), idling the looper each time so
        // the tasks' results are posted.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) { // capture and encode run as AsyncTasks
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Failed to save the image. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A failed save must not close the editor.
        assertFalse(a.isFinishing());

        // Each save without the watermark watches a new rewarded ad.
        assertTrue(folder.delete());
        // Two saves in a row check that the second keep_going also reaches SaveActivity, not only
        // the first.
        for (int i = 0; i < 2; i++) {
            click(a.findViewById(R.id.savebtn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.keep_going));
            assertNotNull("save " + i, shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void landscapeSaveWithWatermarkOpensThePictureWhenNoAdIsLoaded() {
        grantStorage();
        Landscape_MainActivity a = (Landscape_MainActivity) open(Landscape_MainActivity.class,
                solid(120, 80, PHOTO_COLOR), false, bgPos(Landscape_MainActivity.class));
        // Replaces the loaded ad with a new one that never loads, so the watermark save has no ad
        // to show before it opens the picture.
        a.interstitialAd = new InterstitialAd(a); // never loaded
        click(a.findViewById(R.id.savebtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.show_watermark));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // length() is 0 for a missing file, so this checks that the JPEG was written and is not
        // empty.
        assertTrue(new File(next.getStringExtra("ss")).length() > 0);
    }

    @Test
    public void toolsWithoutPhotoSayPleaseSelectImage() {
        grantStorage();
        for (Class<? extends Activity> editor : EDITORS) {
            // With no photo, every listed tool must refuse with the same toast.
            Activity a = open(editor, null, false, bgPos(editor));
            for (int id : new int[]{R.id.loadframes, R.id.loadeffects, R.id.textbtn, R.id.gif,
                    R.id.erase_new, R.id.stickerbtn, R.id.savebtn}) {
                // Resetting before each click ensures the toast that is read belongs to this
                // button.
                ShadowToast.reset();
                click(a.findViewById(id));
                assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
            }
            // No tool may start an activity while there is no photo.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void backClosesOpenPanelThenOpensCategories() {
        for (Class<? extends Activity> editor : EDITORS) {
            Activity a = open(editor, solid(120, 80, PHOTO_COLOR), false, bgPos(editor));
            click(a.findViewById(R.id.loadframes));
            // The first Back must close the frames popup and keep the editor open.
            a.onBackPressed();
            assertEquals(View.GONE, a.findViewById(R.id.popup).getVisibility());
            assertNull(shadowOf(a).getNextStartedActivity());
            // With nothing left open, the second Back must start Categories_Activity.
            a.onBackPressed();
            assertEquals(Categories_Activity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addImageFromGalleryAfterPermissionDialogOrFromCamera() throws IOException {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera intent resolves.
        // CATEGORY_DEFAULT is added because implicit intents match only filters that carry it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter takePicture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takePicture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, takePicture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (Class<? extends Activity> editor : EDITORS) {
            // Storage is denied at the start of each pass, so the gallery path must go through the
            // permission request.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Bitmap photo = solid(120, 80, PHOTO_COLOR);
            Activity a = open(editor, photo, false, bgPos(editor));
            click(a.findViewById(R.id.gallerybtn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery));
            // keep_going in the follow-up dialog leads on to the storage request.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.keep_going));
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            assertEquals(654, request.requestCode);
            grantStorage();
            // Robolectric shows no permission dialog, so the test grants the permission and
            // delivers the result itself, with the same request code.
            a.onRequestPermissionsResult(654, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            // After the grant, a chooser must be started for the gallery pick.
            ShadowActivity.IntentForResult picker = startedForResult(a, Intent.ACTION_CHOOSER);

            // Robolectric's MediaStore hands back a blank bitmap for the picked image.
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            // Each editor keeps the picked bitmap in a different static field.
            Bitmap picked = editor == MainActivity.class ? MainActivity.selectBitmap : Landscape_MainActivity.baseBitmap;
            assertNotSame(photo, picked);
            // The picked bitmap must replace the photo in bg_frame.
            assertSame(picked, shown(a, R.id.bg_frame));

            // The camera writes its photo to the file it was handed through the FileProvider.
            click(a.findViewById(R.id.gallerybtn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
            ShadowActivity.IntentForResult capture = startedForResult(a, MediaStore.ACTION_IMAGE_CAPTURE);
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // EXTRA_OUTPUT must be a content URI from the app's FileProvider, whose authority is
            // the package name plus .provider.
            assertEquals(a.getPackageName() + ".provider", output.getAuthority());
            // cameraPath is the file behind that URI, and the test writes a red image there.
            String path = editor == MainActivity.class ? ((MainActivity) a).cameraPath : ((Landscape_MainActivity) a).cameraPath;
            try (FileOutputStream out = new FileOutputStream(path)) {
                solid(40, 30, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The camera result carries no data Intent because the image is in the file, so the
            // editor has to read cameraPath.
            shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
            // A red pixel shows the editor loaded the written file rather than the earlier pick.
            assertEquals(Color.RED, shown(a, R.id.bg_frame).getPixel(5, 5));
        }
    }

    @Test
    public void effectsStripShowsEveryFilterAndTapFiltersPhoto() {
        for (Class<? extends Activity> editor : EDITORS) {
            Bitmap photo = solid(120, 80, PHOTO_COLOR);
            Activity a = open(editor, photo, false, bgPos(editor));
            click(a.findViewById(R.id.loadeffects));
            RecyclerView strip = a.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, strip.getVisibility());
            // The strip must hold one thumbnail for each filter in the library's filter pack.
            assertEquals(FilterPack.getFilterPack(a).size(), strip.getAdapter().getItemCount());
            assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) strip.getLayoutManager()).getOrientation());

            // Runs 100 ms of main-looper time so the thumbnails are bound and view holders exist
            // for positions 0 and 1.
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            click(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail));
            // The filter at position 0 must change the colour of pixel (10, 10).
            int first = shown(a, R.id.bg_frame).getPixel(10, 10);
            assertNotEquals(PHOTO_COLOR, first);
            // Filters do not stack: each starts from the photo, which stays as it was.
            click(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail));
            click(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail));
            assertEquals(first, shown(a, R.id.bg_frame).getPixel(10, 10));
            // The original bitmap must stay unchanged, so each filter works on a copy.
            assertEquals(PHOTO_COLOR, photo.getPixel(10, 10));
        }
    }
}
