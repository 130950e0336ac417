/*
 * Seek modes for PlaybackConfig, where Exact is the default.
 */
package com.bitmovin.player.api

enum class SeekMode {
    Exact,
    NextSync,
    ClosestSync,
    PreviousSync,
}
