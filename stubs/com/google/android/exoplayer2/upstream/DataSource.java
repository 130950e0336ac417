// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream;

/** Reads media data. The stand-in reads nothing. */
public interface DataSource {
    /**
     * Declares no createDataSource method, unlike ExoPlayer's factory.
     */
    interface Factory {
    }
}
