/*
 * Holds one source's dependencies together with a decoder chain and a deficiency service, and
 * serves as the DateRangeMetadataTranslator. Dagger builds it through the injectable constructor,
 * which takes the source id first.
 */
package com.bitmovin.player.metadata.parsing

import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.metadata.Metadata
import com.bitmovin.player.metadata.hls.DateRangeMetadataTranslator
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.util.DataQueue
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * Metadata of one source decoded by [decoderChain], queued on [parsedQueue]; nothing to release.
 */
internal class ParsedMetadataService @Inject constructor(
    private val sourceId: String,
    private val scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val eventEmitter: InternalEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
    private val parsedQueue: DataQueue<Metadata>,
    private val decoderChain: MetadataDecoderChain,
    private val deficiencyService: DeficiencyService,
) : DateRangeMetadataTranslator {
    /**
     * Has nothing to release, so calling it leaves every held object as it was.
     */
    override fun dispose() {}
}
