/*
 * Central playback rules shared by the reducers and player controls. canTransition decides which
 * PlaybackState changes SourceReducer accepts, and toMutable lets reducers write to state they
 * expose read-only. The play and pause helpers read the SourceReducer's current playback from the
 * store, dispatch the new state, then emit player events based on the state seen before the
 * dispatch.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaying
import com.bitmovin.player.event.InternalEventEmitter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

internal object PlaybackHelper {
    /**
     * Unchecked cast that succeeds only if the object is a MutableState at runtime and otherwise
     * throws ClassCastException; T itself is not checked because of erasure.
     */
    fun <T> StateValue<T>.toMutable(): MutableState<T> {
        return this as MutableState<T>
    }

    /**
     * Initial is reachable from any state, while every other target needs one of the listed source
     * states; for example Paused to Playing is false, so playback must go through Play first.
     */
    fun PlaybackState.canTransition(to: PlaybackState): Boolean {
        return when (to) {
            PlaybackState.Initial -> true
            PlaybackState.Paused -> (this == PlaybackState.Play || this == PlaybackState.Stalled) || this == PlaybackState.Playing
            PlaybackState.Play -> this == PlaybackState.Initial || this == PlaybackState.Paused || this == PlaybackState.Finished
            PlaybackState.Stalled -> this == PlaybackState.Play || this == PlaybackState.Playing
            PlaybackState.Playing -> this == PlaybackState.Play || this == PlaybackState.Stalled
            PlaybackState.Finished -> this == PlaybackState.Play || this == PlaybackState.Playing
        }
    }

    /**
     * Collects the non-null active source IDs of the given [SourceReducer] and invokes [action] for each of them.
     */
    suspend fun observeActiveSource(reducer: SourceReducer, action: suspend (String) -> Unit) {
        reducer.activeSourceId.flow
            .filterNotNull()
            .collect { action(it) }
    }

    fun startPlayback(
        store: PlayerStateAccess,
        eventEmitter: InternalEventEmitter,
        currentTimeSeconds: Double,
    ) {
        // The state is read before dispatching so that wasPlaying reflects the state as it was
        // before this call.
        val playbackState = store.get(SourceReducer::class, null).playback.value
        val wasPlaying = playbackState.isPlaying

        store.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Play))

        if (!wasPlaying) {
            eventEmitter.emit(PlayerEvent.Play(currentTimeSeconds))
        }
    }

    fun pausePlayback(
        store: PlayerStateAccess,
        eventEmitter: InternalEventEmitter,
        currentTimeSeconds: Double,
        isCasting: Boolean,
    ) {
        val playbackState = store.get(SourceReducer::class, null).playback.value
        val wasPlaying = playbackState.isPlaying

        store.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Paused))

        // Paused, followed by CastPaused when casting, is emitted only if playback was in a
        // playing state, so a second pause in a row emits nothing.
        if (wasPlaying) {
            eventEmitter.emit(PlayerEvent.Paused(currentTimeSeconds))

            if (isCasting) {
                eventEmitter.emit(PlayerEvent.CastPaused())
            }
        }
    }
}
