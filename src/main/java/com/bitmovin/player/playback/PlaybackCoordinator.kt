/*
 * Keeps the player's events and the playing side in step with the PlayerStore. init first gives
 * each latency controller its playback service, then launches two collectors in a scope from
 * scopeProvider: one on the active source id and one on the playback state. The playbackState
 * field holds the last state seen, so each change can be compared with the one before. The local
 * or cast pair of service and controller is chosen again on every change, from the store's remote
 * connection. dispose cancels the scope, which stops both collectors.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.player.BufferStateUtils
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

/**
 * Hands each latency controller its playback service (primary: local, secondary: cast) before
 * any playback event, and announces the player as [PlayerEvent.Active] while a source is active and
 * [PlayerEvent.Inactive] once none is. The store's playback state is played or paused by the
 * service of the side that plays (cast while a remote player is connected or in between), and its
 * changes are announced: [PlayerEvent.Playing], [PlayerEvent.StallStarted],
 * [PlayerEvent.StallEnded] and [PlayerEvent.PlaybackFinished].
 */
internal class PlaybackCoordinator @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val primaryLatencyController: LatencyController,
    private val secondaryLatencyController: LatencyController,
    private val primaryPlaybackService: PlaybackService,
    private val secondaryPlaybackService: PlaybackService,
) : ResourceHandle {
    private val scope = scopeProvider.createScope()

    /**
     * Seeded with the store's current value, so an emission equal to it matches the previous
     * branch and triggers nothing.
     */
    private var playbackState = store.state.playback.value

    /**
     * Evaluated on each read. When BufferStateUtils.isUnavailable is true for the remote
     * connection value, the secondary pair is used.
     */
    private val isRemote get() = BufferStateUtils.isUnavailable(store.playerState.remoteConnection.value)

    init {
        primaryLatencyController.setPlayer(primaryPlaybackService)
        secondaryLatencyController.setPlayer(secondaryPlaybackService)

        // Example: ids null, null, "a", "b", null map to false, false, true, true, false.
        // dropWhile skips the leading falses, so no Inactive comes before the first Active.
        // distinctUntilChanged merges the switch from "a" to "b". The result is one Active
        // followed by one Inactive.
        store.state.activeSourceId.flow
            .map { it != null }
            .distinctUntilChanged()
            .dropWhile { !it }
            .onEach { active -> eventEmitter.emit(if (active) PlayerEvent.Active() else PlayerEvent.Inactive()) }
            // Observed as each change happens, so a source replaced by another within one call still
            // leaves the player inactive in between.
            .launchIn(scope + Dispatchers.Main.immediate)

        // Runs on the scope's own context, unlike the source collector above, which adds
        // Main.immediate.
        store.state.playback.flow
            .onEach(::onPlaybackStateChanged)
            .launchIn(scope)
    }

    private fun onPlaybackStateChanged(state: PlaybackState) {
        val previous = playbackState
        playbackState = state
        val playbackService = if (isRemote) secondaryPlaybackService else primaryPlaybackService
        val latencyController = if (isRemote) secondaryLatencyController else primaryLatencyController
        // Checked before the when, so leaving Stalled for Playing emits StallEnded first and
        // Playing second.
        if (previous == PlaybackState.Stalled && state != PlaybackState.Stalled) eventEmitter.emit(PlayerEvent.StallEnded())
        when (state) {
            // A repeated state does nothing, even Play or Paused, so a service is never asked
            // twice for the same state in a row.
            previous -> {}
            PlaybackState.Play -> playbackService.play()
            PlaybackState.Paused -> playbackService.pause()
            // The event carries the currentTime of the controller chosen above, which is the cast
            // one while remote.
            PlaybackState.Playing -> eventEmitter.emit(PlayerEvent.Playing(latencyController.currentTime))
            PlaybackState.Stalled -> eventEmitter.emit(PlayerEvent.StallStarted())
            PlaybackState.Finished -> eventEmitter.emit(PlayerEvent.PlaybackFinished())
            PlaybackState.Initial -> {}
        }
    }

    /**
     * Only the collectors stop. The latency controllers keep the players set in init.
     */
    override fun dispose() {
        scope.cancel()
    }
}
