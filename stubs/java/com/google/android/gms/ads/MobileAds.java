// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served by the
// registry): SDK start-up. No ad network is reached here; the only adapter is this stand-in,
// reported ready on the main looper with the time the start-up took.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final long started = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, AdapterStatus> adapters = new HashMap<String, AdapterStatus>();
                // Holds a single entry keyed by this class's name; the library lists one entry per
                // mediation adapter.
                adapters.put(MobileAds.class.getName(), new AdapterStatus(
                        "Ready (stand-in: ads load at once and play nothing)",
                        (int) (SystemClock.uptimeMillis() - started)));
                listener.onInitializationComplete(new InitializationStatus(adapters));
            }
        });
    }
}
