/*
 * Two replay choices: the first or the last source.
 */
package com.bitmovin.player.api.playlist

/**
 * Where a replay after the playlist finished starts.
 */
enum class ReplayMode {
    FirstSource,
    LastSource,
}
