// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

/** Sends key and provisioning requests for a DRM session manager. */
public interface MediaDrmCallback {
}
