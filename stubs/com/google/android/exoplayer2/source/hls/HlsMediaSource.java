// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

/** An HLS stream. No playlist is fetched; the settings are kept as given. */
public final class HlsMediaSource extends BaseMediaSource {
    private HlsMediaSource(MediaItem mediaItem, DrmSessionManager drmSessionManager) {
        super(mediaItem, drmSessionManager);
    }

    public static class Factory implements MediaSourceFactory {
        private final HlsDataSourceFactory hlsDataSourceFactory;
        private DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        private HlsExtractorFactory extractorFactory;
        private CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        private HlsPlaylistTracker.Factory playlistTrackerFactory;

        public Factory(HlsDataSourceFactory hlsDataSourceFactory) {
            // The extractor, loader and tracker factories stay null until set, whereas ExoPlayer's
            // constructor gives each a default.
            this.hlsDataSourceFactory = hlsDataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public Factory setExtractorFactory(HlsExtractorFactory extractorFactory) {
            // Null is stored as given, whereas ExoPlayer falls back to its default extractor
            // factory.
            this.extractorFactory = extractorFactory;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        public Factory setPlaylistTrackerFactory(HlsPlaylistTracker.Factory playlistTrackerFactory) {
            this.playlistTrackerFactory = playlistTrackerFactory;
            return this;
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, drmSessionManager);
        }
    }
}
