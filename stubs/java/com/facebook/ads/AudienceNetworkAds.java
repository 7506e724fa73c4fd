// Stand-in for com.facebook.ads.AudienceNetworkAds (Meta Audience Network SDK, not served by the
// registry): SDK start-up. No ad network is reached here; the start-up is only logged.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialized for " + context.getPackageName() + " (stand-in, no ad network)");
    }
}
