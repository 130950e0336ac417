// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.util;

/** Logging through android.util.Log. */
public final class Log {
    private Log() {
    }

    /**
     * Logs at every level, whereas ExoPlayer's Log can be filtered with setLogLevel.
     */
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
