package com.bitmovin.player.api.buffer

/**
 * Buffer targets and thresholds in seconds: playback starts once [startupThreshold] is buffered and
 * resumes after a stall once [restartThreshold] is.
 */
data class BufferConfig(
    val audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig(),
    val startupThreshold: Double = 2.5,
    val restartThreshold: Double = 5.0,
)
