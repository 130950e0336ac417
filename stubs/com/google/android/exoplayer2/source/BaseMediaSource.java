// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.ArrayList;
import java.util.List;

/** Keeps what every source has: its MediaItem, its DRM session manager and DRM listeners. */
public abstract class BaseMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    private final DrmSessionManager drmSessionManager;
    private final List<DrmSessionEventListener> drmEventListeners = new ArrayList<>();

    protected BaseMediaSource(MediaItem mediaItem, DrmSessionManager drmSessionManager) {
        this.mediaItem = mediaItem;
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public final MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public final void addDrmEventListener(Handler handler, DrmSessionEventListener eventListener) {
        // The handler is dropped and nothing is ever dispatched, whereas ExoPlayer calls the
        // listener on that handler's thread.
        drmEventListeners.add(eventListener);
    }
}
