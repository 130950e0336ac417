// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.upstream.cache;

/** Media data kept on the device; the stand-in stores nothing. */
public interface Cache {
}
