// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin SDK, not served by the registry): SDK
// start-up. No ad network is reached here; the start-up is only logged.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initialized for " + context.getPackageName() + " (stand-in, no ad network)");
    }
}
