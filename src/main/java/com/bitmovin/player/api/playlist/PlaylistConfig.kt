/*
 * A playlist's sources; options default to a fresh PlaylistOptions().
 */
package com.bitmovin.player.api.playlist

import com.bitmovin.player.api.source.Source

data class PlaylistConfig(
    val sources: List<Source>,
    val options: PlaylistOptions = PlaylistOptions(),
)
