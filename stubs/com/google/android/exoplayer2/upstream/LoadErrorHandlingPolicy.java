// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream;

/** Decides how loads are retried. */
public interface LoadErrorHandlingPolicy {
}
