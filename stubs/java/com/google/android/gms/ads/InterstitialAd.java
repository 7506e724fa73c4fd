// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, not served by the
// registry). loadAd() loads at once (isLoaded() is true from then on) and reports onAdLoaded on
// the main looper. show() plays nothing: it uses up the loaded ad and reports onAdOpened, then
// onAdClosed, on the main looper, so a listener set right after show() still hears them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Set before the callback runs, so isLoaded() is already true when loadAd() returns; in
        // the library it turns true only when the fetch completes.
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once; without a loaded ad there is nothing to show. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
