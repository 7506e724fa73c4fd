// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not served by the
// registry): the size of a banner, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Height of a phone banner, in dp. */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as the given width (dp) in the current orientation. */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        // The height is fixed at 50 dp whatever the width or device; the library works out an
        // adaptive height.
        return new AdSize(width, BANNER_HEIGHT);
    }
}
