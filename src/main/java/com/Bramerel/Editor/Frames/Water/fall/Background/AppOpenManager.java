/*
 * Shows an app-open ad when the app returns from the background, using activity lifecycle
 * callbacks registered on construction. The constructor also starts the first ad load. Started
 * activities are counted across callbacks. A stop that brings the count to zero, outside a
 * configuration change, marks the app as backgrounded. The next start that raises the count from
 * zero then calls showAdIfAvailable. Dismissing a shown ad clears it and loads the next one, so
 * each loaded ad is shown at most once.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes back to the foreground. Screens that send the user
 * to another app (gallery, camera, store page) clear shouldShowAd first, so that return shows no
 * ad; the flag is set again on it.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so any screen can clear it without a reference to this manager. showAdIfAvailable
     * uses up a cleared flag by setting it back to true instead of showing an ad.
     */
    public static boolean shouldShowAd = true;
    private final SampleApplication app;
    private AppOpenAd appOpenAd;
    private boolean isShowingAd;
    private boolean wasInBackground;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. Zero means no screen
     * of the app is started.
     */
    private int startedActivities;

    public AppOpenManager(SampleApplication app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    void fetchAd() {
        // On success the callback stores the ad, and on failure it stores null. Until a load
        // succeeds, showAdIfAvailable therefore finds nothing to show.
        AppOpenAd.load(app, app.getResources().getString(R.string.admob_app_open),
                new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    void showAdIfAvailable(Activity activity) {
        // A cleared flag skips exactly one return. It is reset here, so the following return shows
        // an ad again.
        if (!shouldShowAd) {
            shouldShowAd = true;
            return;
        }
        // isShowingAd blocks a second show while one is on screen. A null ad means no load has
        // succeeded since the last show.
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        // Set before show, so a start callback that arrives while the ad is up returns at the
        // check above.
        isShowingAd = true;
        appOpenAd.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An app-open ad shows once: load the next one for the next return.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the first activity started after all
        // were stopped qualifies. On the very first launch the count is also zero, but
        // wasInBackground is still false, so no ad appears.
        if (startedActivities++ == 0 && wasInBackground) {
            showAdIfAvailable(activity);
        }
    }

    /**
     * Pairs with onActivityStarted: every stop lowers the count, and only the stop that reaches
     * zero outside a configuration change marks the app as backgrounded.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // A rotation stops and restarts the screen: the app stays in the foreground.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
