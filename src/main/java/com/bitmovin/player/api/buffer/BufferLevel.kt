package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

/**
 * The buffered and targeted duration in seconds of one buffer of one media type.
 */
data class BufferLevel(
    val level: Double,
    val targetLevel: Double,
    val media: MediaType,
    val type: BufferType,
)
