/*
 * Answers every AudioQuality query of the local player with constants: no current or playing
 * quality, an empty list, and a setter and dispose that do nothing. The class takes the
 * interface's name, so the interface is imported as AudioQualityApi.
 */
package com.bitmovin.player.tracks.audio.quality

import android.os.Handler
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.track.selection.PlayerTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import javax.inject.Inject
import com.bitmovin.player.media.audio.quality.AudioQualityService as AudioQualityApi

/**
 * The audio qualities of the local player. The engine reports no track groups, so there is none
 * to list, select or play.
 */
internal class AudioQualityService @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val deficiencyService: DeficiencyService,
    private val configService: ConfigService,
    private val exoPlayer: ExoPlayerWrapper,
    private val trackSelector: PlayerTrackSelector,
    private val trackSelectionFactory: ExoTrackSelection.Factory,
    private val handler: Handler,
) : AudioQualityApi {
    /**
     * These are computed getters, so each read yields null afresh; callers must treat a missing
     * quality as normal.
     */
    override val audioQuality: AudioQuality? get() = null

    override val availableAudioQualities: List<AudioQuality> get() = emptyList()

    override val playbackAudioData: AudioQuality? get() = null

    /**
     * Any id, known or not, is accepted without error and changes none of the values above.
     */
    override fun setAudioQuality(qualityId: String) {}

    override fun dispose() {}
}
