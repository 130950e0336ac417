// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

/** Hears DRM session events of a media source. The stand-in opens no sessions, so none arrive. */
public interface DrmSessionEventListener {
}
