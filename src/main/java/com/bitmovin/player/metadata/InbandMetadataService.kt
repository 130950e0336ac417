/*
 * Holds one source's metadata dependencies and serves as the DashEventStreamMetadataTranslator;
 * Dagger builds it through its injectable constructor, which takes the scope provider first.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.util.DataQueue
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * Metadata carried in the media of one source, queued on [inbandQueue]; nothing to release.
 */
internal class InbandMetadataService @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val sourceId: String,
    private val store: SourceStore,
    private val eventEmitter: InternalEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val inbandQueue: DataQueue<Metadata>,
) : DashEventStreamMetadataTranslator {
    /**
     * Has nothing to cancel or free, so any number of calls has no effect.
     */
    override fun dispose() {}
}
