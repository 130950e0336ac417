// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;

/** A single media file (mp4, webm, ...). */
public final class ProgressiveMediaSource extends BaseMediaSource {
    private ProgressiveMediaSource(MediaItem mediaItem, DrmSessionManager drmSessionManager) {
        super(mediaItem, drmSessionManager);
    }

    public static class Factory implements MediaSourceFactory {
        private final DataSource.Factory dataSourceFactory;
        /**
         * Sources get DRM_UNSUPPORTED unless a manager is set, whereas ExoPlayer's default derives
         * one from each item's DRM configuration.
         */
        private DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        @Override
        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, drmSessionManager);
        }
    }
}
