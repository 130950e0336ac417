// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

/** An ad that could not be loaded or played, with the user context of its request (null while playing). */
public final class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError error;
    private final Object userRequestContext;

    AdErrorEvent(AdError error, Object userRequestContext) {
        this.error = error;
        this.userRequestContext = userRequestContext;
    }

    public AdError getError() {
        return error;
    }

    public Object getUserRequestContext() {
        return userRequestContext;
    }
}
