// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus (Google Mobile Ads SDK, not
// served by the registry): one adapter's start-up state: a description and its latency in ms.
package com.google.android.gms.ads.initialization;

/**
 * Has no getInitializationState, unlike the SDK's AdapterStatus interface, which also reports
 * whether the adapter is ready.
 */
public final class AdapterStatus {
    private final String description;
    private final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
