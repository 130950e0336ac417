/*
 * The two buffer kinds whose levels BufferApi reads and sets.
 */
package com.bitmovin.player.api.buffer

enum class BufferType {
    ForwardDuration,
    BackwardDuration,
}
