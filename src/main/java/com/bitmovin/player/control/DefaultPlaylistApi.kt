/*
 * Playlist seeking that accepts only sources the repository currently lists.
 */
package com.bitmovin.player.control

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.playback.PlaybackService
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.playlist.PlaylistApi
import javax.inject.Inject

/**
 * Seeks within the playlist through [playbackService]; a source that is not part of the playlist
 * is ignored.
 */
internal class DefaultPlaylistApi @Inject constructor(
    private val sourceProvider: SourceRepository,
    private val playbackService: PlaybackService,
) : PlaylistApi {
    override fun seek(source: Source, time: Double) {
        // The match is by equality, and the repository's own instance is what gets passed on. An
        // unknown or removed source returns silently, with no error and no event.
        val target = sourceProvider.getSources().firstOrNull { it == source } ?: return
        playbackService.seekToSource(target, time)
    }
}
