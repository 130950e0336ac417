// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

/** Something that happened to the ad an AdsManager plays. */
public final class AdEvent {
    public enum AdEventType {
        CONTENT_PAUSE_REQUESTED,
        STARTED,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        COMPLETED,
        SKIPPED,
        ALL_ADS_COMPLETED,
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
