/*
 * Gathers the player-wide dependencies of metadata handling into one injectable object.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * It has no body and implements nothing; the six values are private and only stored.
 */
internal class MetadataService @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val exoPlayer: ExoPlayerWrapper,
    private val timeService: LatencyController,
)
