package com.bitmovin.player.metadata

import com.bitmovin.player.event.EventEmitter2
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
    private val eventEmitter: EventEmitter2,
    private val exoPlayer: ExoPlayerWrapper,
    private val inbandQueue: DataQueue<Metadata>,
) : Configuration2 {
    override fun dispose() {}
}
