// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.drm;

/** Access to a platform DRM system. */
public interface ExoMediaDrm {
    /** Gives the ExoMediaDrm for a DRM scheme. */
    interface Provider {
    }
}
