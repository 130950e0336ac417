package com.bitmovin.player.api.media.audio.quality

/**
 * One audio quality; [bitrate] in bits per second.
 */
data class AudioQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
)
