// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

/** An ad failure, with IMA's number for it. */
public final class AdError extends Exception {
    /** The ad's media failed to play. */
    static final int VIDEO_PLAY_ERROR = 400;
    /** The ad tag gave no ad. */
    static final int FAILED_TO_REQUEST_ADS = 1005;

    private final int errorCodeNumber;

    AdError(int errorCodeNumber, String message) {
        super(message);
        this.errorCodeNumber = errorCodeNumber;
    }

    public int getErrorCodeNumber() {
        return errorCodeNumber;
    }
}
