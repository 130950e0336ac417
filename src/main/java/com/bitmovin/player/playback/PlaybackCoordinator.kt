package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Hands each latency controller its playback service (primary: local, secondary: cast) before
 * any playback event, and announces the player as [PlayerEvent.Active] while a source is active and
 * [PlayerEvent.Inactive] once none is.
 */
internal class PlaybackCoordinator @Inject constructor(
    scopeProvider: ScopeProvider,
    store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    primaryLatencyController: LatencyController,
    secondaryLatencyController: LatencyController,
    primaryPlaybackService: PlaybackService,
    secondaryPlaybackService: PlaybackService,
) : ResourceHandle {
    private val scope = scopeProvider.createScope()

    init {
        primaryLatencyController.setPlayer(primaryPlaybackService)
        secondaryLatencyController.setPlayer(secondaryPlaybackService)

        store.state.activeSourceId.flow
            .map { it != null }
            .distinctUntilChanged()
            .dropWhile { !it }
            .onEach { active -> eventEmitter.emit(if (active) PlayerEvent.Active() else PlayerEvent.Inactive()) }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }
}
