/*
 * Holds one source's dependencies and its manifest queue, and serves as the
 * ScteMetadataTranslator; Dagger builds it through the injectable constructor, whose first
 * parameter is the source id.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.util.DataQueue
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * Metadata of one source's manifest, queued on [manifestQueue]; nothing to release.
 */
internal class ManifestMetadataService @Inject constructor(
    private val sourceId: String,
    private val scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val eventEmitter: InternalEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val manifestQueue: DataQueue<Metadata>,
) : ScteMetadataTranslator {
    /**
     * Releases nothing, so repeated calls have no effect.
     */
    override fun dispose() {}
}
