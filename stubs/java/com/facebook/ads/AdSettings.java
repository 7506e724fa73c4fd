// Stand-in for com.facebook.ads.AdSettings (Meta Audience Network SDK, not served by the
// registry): the audience settings ad requests would carry.
package com.facebook.ads;

public final class AdSettings {
    /**
     * Only stored in this stub, and nothing reads them back; the library applies them to ad
     * requests.
     */
    private static boolean childDirected;
    private static boolean mixedAudience;

    private AdSettings() {
    }

    public static void setIsChildDirected(boolean isChildDirected) {
        childDirected = isChildDirected;
    }

    public static void setMixedAudience(boolean isMixedAudience) {
        mixedAudience = isMixedAudience;
    }
}
