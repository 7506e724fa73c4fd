/*
 * Covers picking a photo on the home screen, the category grids in Categories_Activity, and
 * downloading pictures from a local FrameServer serving stubs/frames. The helpers build
 * activities, move the paused looper's clock forward so countdowns and posted work run, tap grid
 * cells and pop the intent each tap starts. Downloads are checked through files at a fixed path
 * under the app's external files directory. Each list fragment's frameUrls array is repointed at
 * the server first. AsyncTask work either runs inline or is collected and run after the activity
 * is destroyed, to imitate leaving during a download.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import example.frames.FrameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Home, the categories and their grids, and downloading more pictures. */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoriesTest {

    static void idle(int seconds) {
        // idleFor advances fake time and runs every delayed message due in that span. For example,
        // idle(5) covers a countdown posted 4 s ahead.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Categories_Activity categories(Intent intent) {
        return Robolectric.buildActivity(Categories_Activity.class, intent).setup().get();
    }

    static RecyclerView grid(Activity activity) {
        // One second of idle lets the RecyclerView lay out and bind before it is read.
        idle(1);
        return activity.findViewById(R.id.recyclerView);
    }

    /** Taps grid item i and returns the editor intent it started. */
    static Intent tap(Activity activity, RecyclerView grid, int i) {
        // Scrolling first makes sure position i is bound, since findViewHolderForAdapterPosition
        // gives null for a position that is not laid out.
        grid.scrollToPosition(i);
        idle(1);
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    static File downloaded(Context context, int n) {
        // The path nests "/Android/data/<package>/Download" under the external files directory.
        // For example, n 13 gives MNYPF13.png there.
        return new File(context.getExternalFilesDir(null) + "/Android/data/" + context.getPackageName()
                + "/Download/MNYPF" + n + ".png");
    }

    @Test
    public void pickedPhotoBecomesTheEditorsPhotoThenCategoriesOpen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pick button starts a chooser, and the real GET_CONTENT image request is wrapped
        // inside it as EXTRA_INTENT.
        home.findViewById(R.id.pick_photo).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves the PNG bytes for this URI, so decoding the result reads a
        // real 30 × 20 image.
        shadowOf(home.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));

        // A width of 30 shows the chosen picture itself became the editor's photo before
        // categories opened.
        assertEquals(30, HomeActivity.selectedImage.getWidth());
        assertEquals(Categories_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCategoryListsItsBuiltInPicturesAndATapOpensTheMatchingEditor() {
        Categories_Activity activity = categories(new Intent());
        RecyclerView grid = grid(activity);            // portrait backgrounds first
        // The first tab lists four built-in pictures, and tapping index 2 passes pos 2 with
        // isFrames false.
        assertEquals(4, grid.getAdapter().getItemCount());
        Intent editor = tap(activity, grid, 2);
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("pos", -1));
        assertFalse(editor.getBooleanExtra("isFrames", true));

        // The landscape frames tab also lists four, and its first item opens the landscape editor
        // with pos 24 and isFrames true.
        activity.findViewById(R.id.tab_landscape_frames).performClick();
        grid = grid(activity);
        assertEquals(4, grid.getAdapter().getItemCount());
        editor = tap(activity, grid, 0);
        assertEquals(Landscape_MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(24, editor.getIntExtra("pos", -1));
        assertTrue(editor.getBooleanExtra("isFrames", false));
    }

    @Test
    public void aGridListsADownloadedPictureOnceItsFileExists() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Only the file's existence matters: an empty file named for n 13 makes the portrait
        // frames grid grow from 4 to 5.
        File file = downloaded(context, 13);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();

        Categories_Activity activity = categories(new Intent());
        activity.findViewById(R.id.tab_portrait_frames).performClick();
        RecyclerView grid = grid(activity);
        assertEquals(5, grid.getAdapter().getItemCount());
        Intent editor = tap(activity, grid, 4);
        assertEquals(13, editor.getIntExtra("pos", -1));
        assertTrue(editor.getBooleanExtra("isFrames", false));
    }

    @Test
    public void aTileTapCountsDownShowsTheAdThenDownloadsEightPicturesAndListsThem() throws Exception {
        // The server serves the files in stubs/frames and is always stopped in finally, even when
        // an assertion fails.
        FrameServer server = new FrameServer(new File("stubs/frames"));
        server.start();
        try {
            // Running AsyncTask work inline means each download completes within the looper idle
            // that triggers it.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            Categories_Activity activity = categories(new Intent());
            activity.findViewById(R.id.tab_landscape_bgs).performClick();
            idle(1);
            BackgroundFragment fragment = (BackgroundFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            // The fragment's frameUrls field is replaced, so the downloads hit the local server.
            fragment.frameUrls = server.urlsFor(fragment.frameUrls);

            activity.findViewById(R.id.frame3).performClick();
            shadowOf(getMainLooper()).idle();
            Dialog countdown = ShadowDialog.getLatestDialog();
            assertTrue(countdown.isShowing());
            assertEquals("Video starts in 4 s..",
                    ((TextView) countdown.findViewById(R.id.keep_going)).getText().toString());
            // Five seconds lets the four-second countdown finish, close the dialog and run the
            // eight downloads, which produce files 20 to 27.
            idle(5);
            assertFalse(countdown.isShowing());
            for (int n = 20; n <= 27; n++) {
                assertTrue("MNYPF" + n, downloaded(activity, n).length() > 0);
            }
            // When the downloads finish, the list relaunches itself, and its reopened grid shows
            // twelve items.
            Intent reopened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Categories_Activity.class.getName(), reopened.getComponent().getClassName());
            assertEquals(12, grid(categories(reopened)).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    /** The list of category c, with its frame URLs pointed at the server. */
    static ActivityController<Categories_Activity> list(int c, FrameServer server) throws Exception {
        ActivityController<Categories_Activity> controller = Robolectric.buildActivity(Categories_Activity.class,
                new Intent().putExtra("category", c)).setup();
        idle(1);
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Field urls = fragment.getClass().getDeclaredField("frameUrls");
        urls.set(fragment, server.urlsFor((String[]) urls.get(fragment)));
        return controller;
    }

    /**
     * FIRST_FILE[c] is the number of list c's first download. Each tile fetches eight files, so
     * list 2 writes 20 to 27, matching the test above.
     */
    static final int[] FIRST_FILE = {4, 12, 20, 28};

    @Test
    public void aSecondTapInEveryListWatchesANewAdAndDownloadsUnderTheSameNames() throws Exception {
        FrameServer server = new FrameServer(new File("stubs/frames"));
        server.start();
        try {
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            for (int c = 0; c < 4; c++) {
                Categories_Activity activity = list(c, server).get();
                // Each of the two runs has to show a new countdown and relaunch the list. Because
                // both runs reuse the same names, file +7 exists while +8 never does.
                for (int run = 0; run < 2; run++) {
                    activity.findViewById(R.id.frame1).performClick();
                    idle(6);
                    assertNotNull("list " + c + " run " + run, shadowOf(activity).getNextStartedActivity());
                }
                assertTrue(downloaded(activity, FIRST_FILE[c] + 7).length() > 0);
                assertFalse(downloaded(activity, FIRST_FILE[c] + 8).exists());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavingWhileDownloadingIsSafe() throws Exception {
        FrameServer server = new FrameServer(new File("stubs/frames"));
        server.start();
        try {
            for (int c = 0; c < 4; c++) {
                // The inline executor is set again on every pass because the second half of each
                // pass swaps in a collecting one.
                ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
                ActivityController<Categories_Activity> controller = list(c, server);
                Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                Field urls = fragment.getClass().getDeclaredField("frameUrls");
                String[] kept = (String[]) urls.get(fragment);
                // A clone keeps the real URLs intact for the second half, while index 3 of the
                // copy points at a file the server lacks.
                String[] missing = kept.clone();
                missing[3] = server.baseUrl() + "/missing.png";
                urls.set(fragment, missing);
                controller.get().findViewById(R.id.frame1).performClick();
                idle(6);
                // One failed file is enough for the failure toast and stops the relaunch.
                assertEquals("Failed to download the frame.", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(controller.get()).getNextStartedActivity());

                // The user leaves before the download ends.
                urls.set(fragment, kept);
                java.util.List<Runnable> running = new java.util.ArrayList<>();
                // Tasks are only collected here, so the downloads run after destroy, as if they
                // finished once the user had gone.
                ShadowPausedAsyncTask.overrideExecutor(running::add);
                controller.get().findViewById(R.id.frame1).performClick();
                idle(6);
                controller.pause().stop().destroy();
                running.forEach(Runnable::run);
                idle(1);
                // A finished download must not start an activity from the destroyed list.
                assertNull(shadowOf(controller.get()).getNextStartedActivity());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void noNetworkGivesAToastAndClosingTheCountdownCancelsIt() {
        Categories_Activity activity = categories(new Intent());
        idle(1);
        View tile = activity.findViewById(R.id.frame1);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network makes the tap see no connection, so it shows a toast and no
        // countdown dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        tile.performClick();
        assertEquals("Please connect to WIFI/Mobile data", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(connected);
        tile.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        // Closing the countdown reports failure straight away. The six-second idle then checks
        // that the cancelled timer never downloads the default list's first file or relaunches.
        countdown.findViewById(R.id.close_dialog).performClick();
        assertEquals("Failed to download the frame.", ShadowToast.getTextOfLatestToast());
        idle(6);
        assertFalse(countdown.isShowing());
        assertFalse(downloaded(activity, 4).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
