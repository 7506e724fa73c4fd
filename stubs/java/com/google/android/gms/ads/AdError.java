// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served by the
// registry): the type of a show failure handed to FullScreenContentCallback, as when a rewarded
// interstitial is shown a second time. The app reads nothing from it.
package com.google.android.gms.ads;

/**
 * Empty here; the library's AdError carries a code, a message and a domain.
 */
public class AdError {
}
