package com.bitmovin.player.api.buffer

/**
 * The forward buffer the player aims for, in seconds.
 */
data class BufferMediaTypeConfig(
    val forwardDuration: Double = 50.0,
)
