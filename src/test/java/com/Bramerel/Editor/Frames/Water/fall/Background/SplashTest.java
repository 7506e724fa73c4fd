/*
 * Tests the Splash start screen and AppOpenManager's shouldShowAd flag, and holds the helpers
 * nextScreen, idle and networkOff that RatingTest also imports. Splash's timed handoff to
 * HomeActivity runs on the main looper, so each test advances the looper clock with idle and then
 * pops the started intent with nextScreen. A first run waits for the letsgo button and stores
 * isfirst and installed_date. A later run hides the buttons and moves on by itself, even offline.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** Splash on first and later runs, and the app start with its app-open ad manager. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Pops the oldest started intent not yet taken, so repeated calls walk the started screens in
     * order; null means nothing further was started.
     */
    static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Advances the paused main looper's clock, running every task posted with a delay up to that
     * time.
     */
    static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * With no active network info, ConnectivityManager.getActiveNetworkInfo() returns null.
     */
    static void networkOff() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void firstRunWaitsForLetsGoThenStoresInstallDateAndOpensHome() {
        assertNotNull(SampleApplication.appOpenManager); // NYPF_AppOpenAD is "true" in the defaults
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        View letsGo = splash.findViewById(R.id.letsgo);
        assertEquals(View.VISIBLE, letsGo.getVisibility());
        // Six seconds without the click start nothing, because the first run waits for the button.
        idle(6);
        assertNull(nextScreen(splash));

        letsGo.performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(splash);
        assertFalse(prefs.getBoolean("isfirst", true));
        // installed_date holds the install day as an int epoch day, so it equals today's
        // LocalDate.toEpochDay().
        assertEquals(LocalDate.now().toEpochDay(), prefs.getInt("installed_date", 0));
        assertEquals(View.GONE, letsGo.getVisibility());
        // Four seconds after the click Home has still not started; the next two seconds bring it.
        idle(4);
        assertNull(nextScreen(splash));
        idle(2); // the loaded interstitial is shown and closed, then Home
        assertEquals(HomeActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void laterRunSkipsConsentAndOpensHomeWithoutNetwork() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // isfirst false marks a later run, and an install date two days back is what turns on
        // day_2.
        prefs.edit().putBoolean("isfirst", false)
                .putInt("installed_date", (int) LocalDate.now().minusDays(2).toEpochDay()).commit();
        networkOff();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(prefs.getBoolean("day_2", false)); // installed two days ago
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        idle(5);
        assertEquals(HomeActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void termsOpenInWebDialogOrToastWithoutNetwork() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.privacy).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button closes the dialog; idle(0) runs the dismissal posted on the main
        // looper before isShowing is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());

        networkOff();
        splash.findViewById(R.id.terms_and_conditions).performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appOpenAdSkipsTheReturnRightAfterTheFlagWasCleared() {
        ActivityController<SaveActivity> screen = Robolectric.buildActivity(SaveActivity.class).setup();
        AppOpenManager.shouldShowAd = false; // as before the gallery, camera or store page
        // Pause and stop, then start again, is the leave-and-return; returning with the flag
        // cleared sets it back to true.
        screen.pause().stop();
        screen.start();
        assertTrue(AppOpenManager.shouldShowAd);
    }
}
