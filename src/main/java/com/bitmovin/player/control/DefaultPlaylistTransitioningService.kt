/*
 * Keeps the store's active source in step with playback and announces changes between sources. A
 * listener on the local player reacts to timeline changes and position discontinuities. It looks
 * up the source whose id is the current period key and passes it, with the repository's current
 * source, to onCurrentSourceChanged. Other holders of the interface can call that method directly.
 * The listener is added at construction and removed in dispose.
 */
package com.bitmovin.player.control

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.player.BufferStateUtils
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.playlist.PlaylistTransitioningService
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceAction
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import javax.inject.Inject

/**
 * Makes the source that is played the active one in the store: the local player's current window
 * while no remote player is connected, and whatever the cast side reports. A change from one
 * source to another emits [PlayerEvent.PlaylistTransition]; no source (null) leaves the active one.
 */
internal class DefaultPlaylistTransitioningService @Inject constructor(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
) : PlaylistTransitioningService, ResourceHandle {
    /**
     * Both callbacks funnel into one method, because either a new timeline or a jump across
     * periods can change which source is playing.
     */
    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) = onLocalWindowChanged()

        override fun onPositionDiscontinuity(reason: Int) = onLocalWindowChanged()
    }

    init {
        exoPlayer.addListener(playerListener)
    }

    /**
     * Removes the listener added in init; without this, the player would keep calling into a
     * disposed service.
     */
    override fun dispose() {
        exoPlayer.removeListener(playerListener)
    }

    override fun onCurrentSourceChanged(previousSource: InternalSource?, source: InternalSource?) {
        // Returns early both for null and for a source that is already active, so repeated window
        // callbacks for the same source dispatch nothing and emit nothing.
        if (source == null || store.state.activeSourceId.value == source.id) return
        store.dispatch(SourceAction.SetActiveSource(source.id))
        // Example: with previous A and source B, the store gets SetActiveSource(B) and one
        // PlaylistTransition is emitted. When previous is null, the source becomes active without
        // the event.
        if (previousSource != null && previousSource != source) {
            eventEmitter.emit(PlayerEvent.PlaylistTransition())
        }
    }

    private fun onLocalWindowChanged() {
        // While any remote phase is reported, the local player cannot change the active source;
        // that resumes only once the connection is back to Disconnected.
        if (BufferStateUtils.isUnavailable(store.playerState.remoteConnection.value)) return
        val sourceId = exoPlayer.currentPeriodKey ?: return
        // An id the repository does not know yields null, which onCurrentSourceChanged then
        // ignores.
        onCurrentSourceChanged(sourceProvider.getCurrentSourceOrNull(), sourceProvider.getSourceByIdOrNull(sourceId))
    }
}
