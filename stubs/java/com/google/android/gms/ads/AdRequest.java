// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served by the
// registry): the request an ad is loaded with. The app builds it empty, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Has only build() here; the library's Builder also takes keywords and a content URL.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
