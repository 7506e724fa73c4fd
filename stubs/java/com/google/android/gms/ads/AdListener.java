// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served by the
// registry): the callbacks of a banner or interstitial. Callers override the ones they need; the
// stand-in ads call them on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
