/*
 * Gathers the per-source services into one injected value that InternalSource.bind receives. These
 * run from the ExoPlayer wrapper and source store through the metadata translators, DRM and
 * thumbnail services to the buffer-level provider. As a ResourceHandle, the bundle tears down its
 * disposable parts in one dispose call.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.buffer.BufferLevelProvider
import com.bitmovin.player.casting.CastSourcesManager
import com.bitmovin.player.drm.DrmService
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.mediasource.LoaderFactory
import com.bitmovin.player.mediasource.MediaSourceListener
import com.bitmovin.player.media.thumbnail.ThumbnailService
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator
import com.bitmovin.player.metadata.Metadata
import com.bitmovin.player.metadata.ScteMetadataTranslator
import com.bitmovin.player.metadata.hls.DateRangeMetadataTranslator
import com.bitmovin.player.latency.TimingSource
import com.bitmovin.player.latency.WindowSourceListener
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.util.MetadataScheduler
import javax.inject.Inject

/**
 * The injector supplies every constructor parameter, and as a data class its equality, hashing and
 * copy span all fourteen fields.
 */
internal data class SourceBundle @Inject constructor(
    val exoPlayer: ExoPlayerWrapper,
    val store: SourceStore,
    val castSourcesManager: CastSourcesManager?,
    val durationService: TimingSource,
    val mediaSourceListener: MediaSourceListener,
    val thumbnailService: ThumbnailService,
    val metadataSchedule: MetadataScheduler<Metadata>,
    val dashEventStreamMetadataTranslator: DashEventStreamMetadataTranslator,
    val scteMetadataTranslator: ScteMetadataTranslator,
    val dateRangeMetadataTranslator: DateRangeMetadataTranslator,
    val sourceWindowTranslator: WindowSourceListener,
    val drmService: DrmService,
    val loaderFactory: LoaderFactory,
    val bufferLevelProvider: BufferLevelProvider
) : ResourceHandle {
    /**
     * Disposes eight of the fourteen fields in the order listed. The other six (exoPlayer, store,
     * castSourcesManager, metadataSchedule, loaderFactory, bufferLevelProvider) are not disposed
     * here.
     */
    override fun dispose() {
        durationService.dispose()
        mediaSourceListener.dispose()
        thumbnailService.dispose()
        dashEventStreamMetadataTranslator.dispose()
        scteMetadataTranslator.dispose()
        dateRangeMetadataTranslator.dispose()
        sourceWindowTranslator.dispose()
        drmService.dispose()
    }
}
