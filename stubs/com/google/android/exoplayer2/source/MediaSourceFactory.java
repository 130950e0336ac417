// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/** Makes media sources of one kind. */
public interface MediaSourceFactory {
    /** Used by the sources made afterwards. */
    MediaSourceFactory setDrmSessionManager(DrmSessionManager drmSessionManager);

    /** The source keeps mediaItem. */
    MediaSource createMediaSource(MediaItem mediaItem);
}
