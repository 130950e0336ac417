/*
 * Mirrors the receiver's audio state. Two subscriptions made in the constructor update the track
 * list and the current track, setAudio only sends a request, and dispose drops both subscriptions.
 */
package com.bitmovin.player.tracks.audio

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.media.audio.AudioService
import com.bitmovin.player.playback.SourceRepository
import javax.inject.Inject

/**
 * The audio tracks of the cast receiver, as it reports them.
 */
internal class CastAudioTrackService @Inject constructor(
    private val castMessagingService: CastMessagingService,
    eventEmitter: InternalEventEmitter,
    sourceProvider: SourceRepository,
    timeService: LatencyController,
) : AudioService {
    /**
     * Starts empty and stays so until the first available-audio message arrives; each newer
     * message replaces the list rather than merging into it.
     */
    override var availableAudio: List<AudioTrack> = emptyList()
        private set
    override var audio: AudioTrack? = null
        private set

    init {
        castMessagingService.subscribe(PrivateCastEvent.GetAvailableAudio::class, ::onAvailableAudio)
        castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, ::onPlayerState)
    }

    override fun setAudio(trackId: String) {
        // Sends the id and returns. audio changes only when a later player-state message reports
        // it, so reading audio right after this call still gives the old track.
        castMessagingService.send("setAudio", trackId)
    }

    override fun dispose() {
        castMessagingService.unsubscribe(::onAvailableAudio)
        castMessagingService.unsubscribe(::onPlayerState)
    }

    private fun onAvailableAudio(event: PrivateCastEvent.GetAvailableAudio) {
        availableAudio = event.audioTracks.toList()
    }

    private fun onPlayerState(event: PrivateCastEvent.PlayerState) {
        audio = event.playerState.audio
    }
}
