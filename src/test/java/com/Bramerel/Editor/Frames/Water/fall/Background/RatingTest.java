/*
 * Drives the save screen SaveActivity and the rating screen RateMe, and checks which screen each
 * starts next using SplashTest's nextScreen and idle helpers. SaveActivity shows the file named by
 * the "ss" extra. On back it sends the user to RateMe until a five-star rating has been given, and
 * to HomeActivity after that. RateMe acts on its star bar when clean_now_uninstalled is clicked:
 * no stars asks for a rating, a low rating thanks and clears isRated, and five stars opens the
 * store page.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static com.Bramerel.Editor.Frames.Water.fall.Background.SplashTest.idle;
import static com.Bramerel.Editor.Frames.Water.fall.Background.SplashTest.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RatingBar;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The saved picture screen, the rating screen and its thank-you. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * RateMe keeps isRated in this same "myPrefs" file, so the tests seed it and read it here
     * directly.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

    /**
     * Each of these is a static field, so a value left by one test would carry into the next;
     * shouldShowAd goes back to true because the five-star path clears it.
     */
    @Before
    public void resetSharedFlags() {
        MainActivity.adsEnabled = false;
        SaveActivity.homeOpened = false;
        RateMe.rating = 0f;
        AppOpenManager.shouldShowAd = true;
    }

    /**
     * Opens a fresh RateMe, sets the bar and clicks the button that acts on the rating. The
     * activity is returned so its started intents and its toast can be inspected.
     */
    private RateMe rate(float stars) {
        RateMe rateMe = Robolectric.buildActivity(RateMe.class).setup().get();
        ((RatingBar) rateMe.findViewById(R.id.ratingBar2)).setRating(stars);
        rateMe.findViewById(R.id.clean_now_uninstalled).performClick();
        return rateMe;
    }

    @Test
    public void savedPictureShownAndBackLeadsToRatingUntilRatedThenHome() throws Exception {
        // A real 6×4 JPEG so SaveActivity decodes an actual file; the width of 6 checked below
        // proves the shown bitmap came from it.
        File saved = new File(context.getCacheDir(), "saved.jpeg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(context, SaveActivity.class).putExtra("ss", saved.getPath());
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        ImageView picture = screen.findViewById(R.id.saved_image);
        assertEquals(6, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        screen.onBackPressed();
        assertEquals(RateMe.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());

        rate(5f); // a store rating sets isRated
        // A new SaveActivity built from the same intent now that the rating is stored, so back
        // leads Home instead of to RateMe.
        screen = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void noStarsAsksForARating() {
        RateMe rateMe = rate(0f);
        assertEquals("Please give us your valuble feedback", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(rateMe));
    }

    @Test
    public void lowRatingThanksAndLeadsToCategoriesThenHomeThenOut() {
        // Stored true first and read below with a default of true, so a false result proves the
        // low rating wrote false rather than leaving the key unset.
        prefs.edit().putBoolean("isRated", true).commit();
        RateMe rateMe = rate(3f);
        assertEquals("Thank you for your feedback.We will look into this", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("isRated", true));
        assertEquals(Categories_Activity.class.getName(), nextScreen(rateMe));
        // A second click on the same button now goes Home, and the screen stays open until the
        // close button is clicked.
        rateMe.findViewById(R.id.clean_now_uninstalled).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(rateMe));
        assertFalse(rateMe.isFinishing());
        rateMe.findViewById(R.id.closeUninstall_uninstalled).performClick();
        assertTrue(rateMe.isFinishing());
    }

    @Test
    public void highRatingOpensStorePageThenThankYou() {
        RateMe rateMe = rate(5f);
        assertTrue(prefs.getBoolean("isRated", false));
        assertFalse(AppOpenManager.shouldShowAd);
        // The store intent is started first, and the Categories_Activity start is queued behind it
        // and popped next.
        Intent store = shadowOf(rateMe).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + context.getPackageName()));
        assertEquals(Categories_Activity.class.getName(), nextScreen(rateMe)); // the store page opens once
        // The thank-you toast comes after a delay; 3 s later it is the latest toast and is the
        // very object RateMe holds in its toast field.
        idle(3);
        assertSame(rateMe.toast, ShadowToast.getLatestToast());

        ShadowBuild.setManufacturer("OPPO"); // the thank-you is a screen there, closed after 3 s
        rateMe = rate(5f);
        idle(3);
        // On that manufacturer, 3 s after the rating the next started screen is
        // Toast_diaplay_Activity, which is then built from that same intent.
        Intent thanks = shadowOf(rateMe).getNextStartedActivity();
        assertEquals(Toast_diaplay_Activity.class.getName(), thanks.getComponent().getClassName());
        Toast_diaplay_Activity screen = Robolectric.buildActivity(Toast_diaplay_Activity.class, thanks).setup().get();
        idle(3);
        assertTrue(screen.isFinishing());
    }
}
