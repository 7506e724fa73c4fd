// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served by the
// registry): the type of a load failure handed to the load callbacks. The stand-in ads always
// load, and the app reads nothing from it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
