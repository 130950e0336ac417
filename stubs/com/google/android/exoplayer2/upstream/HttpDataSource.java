// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream;

/** A DataSource over HTTP. */
public interface HttpDataSource extends DataSource {
    /**
     * Declares nothing, whereas ExoPlayer's HTTP factory also sets default request properties.
     */
    interface Factory extends DataSource.Factory {
    }
}
