/*
 * Static connectivity check: it asks the platform ConnectivityManager for the active network and
 * reports whether that network is connected.
 */
package com.Bramerel.Editor.Frames.Water.fall.Background;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check used before downloads, web pages and ads.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected (Wi-Fi or mobile data).
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null test makes that
        // case return false instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
