// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/** A DASH stream. The manifest is never fetched; the settings are kept as given. */
public final class DashMediaSource extends BaseMediaSource {
    private DashMediaSource(MediaItem mediaItem, DrmSessionManager drmSessionManager) {
        super(mediaItem, drmSessionManager);
    }

    public static class Factory implements MediaSourceFactory {
        private final DashChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;
        private DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        private ParsingLoadable.Parser<?> manifestParser;
        private CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory;
        private long livePresentationDelayMs;
        private boolean livePresentationDelayOverridesManifest;
        private boolean lowLatency;
        private int targetLiveDelayMs;
        private Object timeDelegate;

        public Factory(DataSource.Factory manifestDataSourceFactory) {
            // ExoPlayer wraps this factory in a DefaultDashChunkSource.Factory; this stub leaves
            // the chunk source factory null.
            this(null, manifestDataSourceFactory);
        }

        /** Segments come from chunkSourceFactory, the manifest from manifestDataSourceFactory. */
        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        @Override
        public Factory setDrmSessionManager(DrmSessionManager drmSessionManager) {
            this.drmSessionManager = drmSessionManager;
            return this;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<?> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public Factory setCompositeSequenceableLoaderFactory(CompositeSequenceableLoaderFactory factory) {
            this.compositeSequenceableLoaderFactory = factory;
            return this;
        }

        /** How far behind the live edge to play; overridesManifest says whether it beats the manifest's value. */
        public Factory setLivePresentationDelayMs(long livePresentationDelayMs, boolean overridesManifest) {
            this.livePresentationDelayMs = livePresentationDelayMs;
            this.livePresentationDelayOverridesManifest = overridesManifest;
            return this;
        }

        public Factory setLowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
            return this;
        }

        public Factory setTargetLiveDelayMs(int targetLiveDelayMs) {
            this.targetLiveDelayMs = targetLiveDelayMs;
            return this;
        }

        /** The object that tells live sources the time; any type, since this engine keeps no live clock. */
        public Factory setTimeDelegate(Object timeDelegate) {
            this.timeDelegate = timeDelegate;
            return this;
        }

        @Override
        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            // Only the DRM manager reaches the source, and every other setting is stored and never
            // read; ExoPlayer also requires the item to have a uri.
            return new DashMediaSource(mediaItem, drmSessionManager);
        }
    }
}
