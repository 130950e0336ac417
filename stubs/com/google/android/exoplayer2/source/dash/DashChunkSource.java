// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.dash;

/** Gives the segments of one DASH representation. */
public interface DashChunkSource {
    /** Makes the chunk sources of a DASH stream. */
    interface Factory {
    }
}
