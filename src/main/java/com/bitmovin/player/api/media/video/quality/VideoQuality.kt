package com.bitmovin.player.api.media.video.quality

/**
 * One video quality; [bitrate] in bits per second.
 */
data class VideoQuality(
    val id: String,
    val label: String?,
    val bitrate: Int,
)
