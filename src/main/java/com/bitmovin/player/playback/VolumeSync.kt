package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.player.VolumeState
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Handles synchronization of volume changes between the internal player store and the underlying ExoPlayer instance.
 *
 * Whenever the volume state changes (via mute/unmute or volume level updates), this class updates the ExoPlayer accordingly.
 * It also emits player events to notify listeners of mute/unmute transitions.
 *
 * @property scopeProvider Provider for coroutine scope used for Flow collection.
 * @property store Holds the current application state, including volume information.
 * @property eventEmitter Responsible for emitting mute/unmute events.
 * @property exoPlayer ExoPlayer instance to apply volume changes to.
 */
class VolumeSync @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : ResourceHandle {

    private val scope = scopeProvider.createScope()

    /**
     * Null until the first emission, so the first volume state never emits Muted or Unmuted.
     */
    private var currentVolume: VolumeState? = null

    /**
     * Collection starts at construction and continues until dispose.
     */
    init {
        store.playerState.localVolume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    /**
     * Cancels the coroutine scope used to collect state flows.
     */
    override fun dispose() {
        scope.cancel()
    }

    /**
     * Updates the ExoPlayer volume and emits mute/unmute events if there's a state change.
     *
     * @param volume The updated volume state.
     */
    private fun processVolumeChange(volume: VolumeState) {
        if (volume.isMuted) {
            // Muting forces 0 but keeps the level in state, so unmuting restores it.
            exoPlayer.volume = 0f

            // Emits only on a change from unmuted to muted. Repeated muted states stay silent.
            if (currentVolume?.isMuted == false) {
                eventEmitter.emit(PlayerEvent.Muted())
            }
        } else {
            // The level is divided by 100, so a level of 50 gives 0.5.
            exoPlayer.volume = volume.volume / 100F

            if (currentVolume?.isMuted == true) {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }

        // Updated last, so the checks above compare against the previous state.
        currentVolume = volume
    }
}
