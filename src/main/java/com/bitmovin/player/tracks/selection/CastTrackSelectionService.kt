/*
 * Mirrors the receiver's subtitle state through two subscriptions made in the constructor: one
 * replaces the track list, the other the current track. setSubtitle sends a request, and dispose
 * removes both subscriptions.
 */
package com.bitmovin.player.tracks.selection

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.bitmovin.player.playback.SourceRepository
import javax.inject.Inject

/**
 * The subtitle tracks of the cast receiver, as it reports them.
 */
internal class CastTrackSelectionService @Inject constructor(
    private val castMessagingService: CastMessagingService,
    eventEmitter: InternalEventEmitter,
    sourceProvider: SourceRepository,
) : BufferingMonitor {
    /**
     * Empty until the receiver's first subtitle-list message; each message replaces the whole list
     * with a copy.
     */
    override var availableSubtitles: List<SubtitleTrack> = emptyList()
        private set
    override var subtitle: SubtitleTrack? = null
        private set

    init {
        castMessagingService.subscribe(PrivateCastEvent.GetAvailableSubtitles::class, ::onAvailableSubtitles)
        castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, ::onPlayerState)
    }

    override fun setSubtitle(trackId: String?) {
        // A null id is passed to send unchanged. subtitle changes only when a later player-state
        // message reports it, so it can still show the old track right after this call.
        castMessagingService.send("setSubtitle", trackId)
    }

    /**
     * The receiver keeps the tracks it was loaded with.
     */
    override fun removeSubtitle(trackId: String) {}

    override fun dispose() {
        castMessagingService.unsubscribe(::onAvailableSubtitles)
        castMessagingService.unsubscribe(::onPlayerState)
    }

    private fun onAvailableSubtitles(event: PrivateCastEvent.GetAvailableSubtitles) {
        availableSubtitles = event.subtitleTracks.toList()
    }

    private fun onPlayerState(event: PrivateCastEvent.PlayerState) {
        subtitle = event.playerState.subtitle
    }
}
