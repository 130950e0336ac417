/*
 * Implements AudioService for local playback with constant answers: no current track, an empty
 * list, and setAudio and dispose that do nothing, whatever the injected dependencies hold.
 */
package com.bitmovin.player.tracks.audio

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.media.audio.AudioService
import com.bitmovin.player.media.audio.quality.AudioQualityService
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.track.selection.PlayerTrackSelector
import javax.inject.Inject

/**
 * The audio tracks of the local player. The engine reports no track groups, so there is none to
 * list and a selection is ignored.
 */
internal class AudioTrackService @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val deficiencyService: DeficiencyService,
    private val configService: ConfigService,
    private val timeService: LatencyController,
    private val audioQualityService: AudioQualityService,
    private val exoPlayer: ExoPlayerWrapper,
    private val trackSelector: PlayerTrackSelector,
) : AudioService {
    /**
     * A getter, not a stored field, so every read evaluates to null again; callers must handle a
     * missing current track.
     */
    override val audio: AudioTrack? get() = null

    override val availableAudio: List<AudioTrack> get() = emptyList()

    /**
     * Any id, including an unknown one, is accepted without error and changes nothing that audio
     * or availableAudio return.
     */
    override fun setAudio(trackId: String) {}

    override fun dispose() {}
}
