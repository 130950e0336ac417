package com.bitmovin.player.api.live

/**
 * A latency deviation beyond [seekThreshold] seconds is corrected by a time shift, one beyond
 * [playbackRateThreshold] seconds by playing at [playbackRate].
 */
data class LowLatencySynchronizationConfig(
    val playbackRateThreshold: Double = 0.075,
    val seekThreshold: Double = 5.0,
    val playbackRate: Float,
)
