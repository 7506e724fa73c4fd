// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK, not served
// by the registry): the reward handed to OnUserEarnedRewardListener. The app reads nothing from it.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here, unlike the SDK's RewardItem, which gives the reward's getType and getAmount.
 */
public final class RewardItem {
}
