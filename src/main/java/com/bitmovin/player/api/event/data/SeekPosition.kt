package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

/**
 * A position in seconds within a source.
 */
data class SeekPosition(
    val source: Source,
    val time: Double,
)
