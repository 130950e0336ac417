// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

/** Supplies DRM sessions to media sources. Nothing is decrypted by the stand-in. */
public interface DrmSessionManager {
    /** For clear content: a manager that supports no DRM scheme. */
    DrmSessionManager DRM_UNSUPPORTED = new DrmSessionManager() {
    };
}
