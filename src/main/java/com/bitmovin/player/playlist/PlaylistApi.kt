/*
 * Its one operation seeks to a time inside a given source.
 */
package com.bitmovin.player.playlist

import com.bitmovin.player.api.source.Source

/**
 * Moves playback between the sources of the playlist.
 */
internal interface PlaylistApi {
    fun seek(source: Source, time: Double)
}
