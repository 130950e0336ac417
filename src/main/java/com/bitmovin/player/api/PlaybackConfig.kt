package com.bitmovin.player.api

/**
 * An empty codec priority list leaves the choice to the track selector.
 */
data class PlaybackConfig(
    val isAutoplayEnabled: Boolean = false,
    val isMuted: Boolean = false,
    val isTimeShiftEnabled: Boolean = true,
    val seekMode: SeekMode = SeekMode.Exact,
    val isTunneledPlaybackEnabled: Boolean = false,
    val audioCodecPriority: List<String> = emptyList(),
    val videoCodecPriority: List<String> = emptyList(),
)
