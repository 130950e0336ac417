// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream;

/** The default HTTP timeouts, and the factory of HTTP data sources. */
public final class DefaultHttpDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private DefaultHttpDataSource() {
    }

    /** Makes HTTP data sources; the stand-in reads nothing, so it has nothing to set. */
    public static final class Factory implements HttpDataSource.Factory {
    }
}
