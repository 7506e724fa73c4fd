// Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
// (Google Mobile Ads SDK, not served by the registry): the load result of a rewarded interstitial.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {

    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onRewardedInterstitialAdFailedToLoad(LoadAdError loadAdError) {
    }
}
