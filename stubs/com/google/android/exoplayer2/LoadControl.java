// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

/** Decides how much media to buffer. The stand-in buffers nothing, so it asks nothing of it. */
public interface LoadControl {
}
