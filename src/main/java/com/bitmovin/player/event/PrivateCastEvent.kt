/*
 * Sealed hierarchy of cast-channel events, so an exhaustive when must cover all three: a player
 * state, available audio tracks and available subtitle tracks.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Events of the cast channel that stay inside the player.
 */
sealed class PrivateCastEvent : Event {
    class PlayerState(val playerState: com.bitmovin.player.casting.PlayerState) : PrivateCastEvent()

    class GetAvailableAudio(val audioTracks: Array<AudioTrack>) : PrivateCastEvent()

    class GetAvailableSubtitles(val subtitleTracks: Array<SubtitleTrack>) : PrivateCastEvent()
}
