// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

/** The device cannot use the requested DRM scheme. */
public final class UnsupportedDrmException extends Exception {
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public final int reason;

    public UnsupportedDrmException(int reason) {
        // ExoPlayer's constructor sets no message; this stub adds one.
        super("Unsupported DRM, reason " + reason);
        this.reason = reason;
    }
}
