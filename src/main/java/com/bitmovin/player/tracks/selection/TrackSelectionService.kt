/*
 * Keeps the selection as one id plus a set of removed ids and derives the track list and the
 * current track from them on every read, so a change of source shows up without any event.
 */
package com.bitmovin.player.tracks.selection

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.media.audio.AudioService
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.bitmovin.player.media.subtitle.BufferingMonitor.Companion.SUBTITLE_OFF
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.track.selection.PlayerTrackSelector
import javax.inject.Inject

/**
 * The subtitles of the active source: [SUBTITLE_OFF] first, then its side-loaded tracks that were
 * not removed. Ids that are not available are ignored when selecting.
 */
internal class TrackSelectionService @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val configService: ConfigService,
    private val timeService: LatencyController,
    private val audioService: AudioService,
    private val exoPlayer: ExoPlayerWrapper,
    private val trackSelector: PlayerTrackSelector,
) : BufferingMonitor {
    /**
     * Grows only: ids are never taken out, so a removed id stays hidden after the source changes,
     * and removing an unknown id just adds it.
     */
    private val removedTrackIds = mutableSetOf<String>()
    private var selectedTrackId: String? = null

    override val availableSubtitles: List<SubtitleTrack>
        get() = listOf(SUBTITLE_OFF) +
            sourceProvider.getCurrentSourceOrNull()?.config?.subtitleTracks.orEmpty().filter { it.id !in removedTrackIds }

    override val subtitle: SubtitleTrack?
        get() = availableSubtitles.firstOrNull { it.id == selectedTrackId } ?: SUBTITLE_OFF

    override fun setSubtitle(trackId: String?) {
        // Null always clears the selection; an id missing from the current list leaves the
        // previous selection in place.
        if (trackId == null || availableSubtitles.any { it.id == trackId }) selectedTrackId = trackId
    }

    override fun removeSubtitle(trackId: String) {
        removedTrackIds += trackId
    }

    override fun dispose() {}
}
