/*
 * Reads buffer levels per buffer type and media type, and sets a buffer type's target.
 */
package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

interface BufferApi {
    fun getLevel(type: BufferType, media: MediaType): BufferLevel

    /**
     * Sets the target of a buffer type, in seconds.
     */
    fun setTargetLevel(type: BufferType, level: Double)
}
