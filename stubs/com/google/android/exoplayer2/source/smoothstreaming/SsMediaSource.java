// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** A SmoothStreaming stream. The manifest is never fetched; the settings are kept as given. */
public final class SsMediaSource extends BaseMediaSource {
    private SsMediaSource(MediaItem mediaItem, DrmSessionManager drmSessionManager) {
        super(mediaItem, drmSessionManager);
    }

    public static class Factory implements MediaSourceFactory {
        private final DataSource.Factory dataSourceFactory;
        private DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        private CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        /**
         * Starts at 0 here, whereas ExoPlayer's factory starts at its
         * DEFAULT_LIVE_PRESENTATION_DELAY_MS.
         */
        private long livePresentationDelayMs;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        public Factory setLivePresentationDelayMs(long livePresentationDelayMs) {
            this.livePresentationDelayMs = livePresentationDelayMs;
            return this;
        }

        @Override
        public SsMediaSource createMediaSource(MediaItem mediaItem) {
            // Only the DRM manager reaches the source; the live delay and the loader factory are
            // stored and never read.
            return new SsMediaSource(mediaItem, drmSessionManager);
        }
    }
}
