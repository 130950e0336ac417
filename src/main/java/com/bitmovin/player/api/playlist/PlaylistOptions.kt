package com.bitmovin.player.api.playlist

/**
 * [preloadAllSources] prepares every source up front instead of only the active one.
 */
data class PlaylistOptions(
    val preloadAllSources: Boolean = false,
    val replayMode: ReplayMode = ReplayMode.FirstSource,
)
