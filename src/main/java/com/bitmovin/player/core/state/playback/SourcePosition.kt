package com.bitmovin.player.core.state.playback

/**
 * A position in seconds within the source with [sourceId].
 */
data class SourcePosition(
    val sourceId: String,
    val time: Double,
)
