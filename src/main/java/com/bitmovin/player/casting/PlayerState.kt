/*
 * Immutable snapshot of the receiver player. With all defaults, an instance means nothing loaded,
 * every flag false, volume 0 and no tracks, and copy() changes single fields.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * The cast receiver's player as last reported. Times are in seconds; [maxTimeShift] and
 * [timeShift] are offsets from the live edge, never positive, and 0 for media that is not live.
 */
data class PlayerState(
    val isMediaLoaded: Boolean = false,
    val isPlaying: Boolean = false,
    val isPaused: Boolean = false,
    val isBuffering: Boolean = false,
    val hasEnded: Boolean = false,
    val isIdle: Boolean = false,
    val isMuted: Boolean = false,
    val isLive: Boolean = false,
    val volume: Int = 0,
    val currentTime: Double = 0.0,
    val duration: Double = -1.0,
    val maxTimeShift: Double = 0.0,
    val timeShift: Double = 0.0,
    val droppedFrames: Int = 0,
    val subtitle: SubtitleTrack? = null,
    val audio: AudioTrack? = null,
) {
    /**
     * Reads only isPlaying and isBuffering; isPaused and the other flags do not affect it.
     */
    val isPlayingOrBuffering: Boolean
        get() = isPlaying || isBuffering
}
