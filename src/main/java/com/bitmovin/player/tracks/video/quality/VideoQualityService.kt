/*
 * A CodecInfo for local playback that receives nine collaborators, including the track selector, a
 * track-selection factory and an Android Handler, yet its members read none of them. Every query
 * returns an empty or null result, computed by a getter on each access, and both mutators are
 * empty.
 */
package com.bitmovin.player.tracks.video.quality

import android.os.Handler
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.media.video.quality.CodecInfo
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.track.selection.PlayerTrackSelector
import com.bitmovin.player.util.DisplayInfoProvider
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import javax.inject.Inject

/**
 * The video qualities of the local player. The engine reports no track groups, so there is none
 * to list, select or play.
 */
internal class VideoQualityService @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val displayInfoProvider: DisplayInfoProvider,
    private val sourceProvider: SourceRepository,
    private val deficiencyService: DeficiencyService,
    private val configService: ConfigService,
    private val exoPlayer: ExoPlayerWrapper,
    private val trackSelector: PlayerTrackSelector,
    private val trackSelectionFactory: ExoTrackSelection.Factory,
    private val handler: Handler,
) : CodecInfo {
    /**
     * A getter, so each read re-evaluates; callers get an empty, read-only list and never null.
     */
    override val availableVideoQualities: List<VideoQuality> get() = emptyList()

    override val videoQuality: VideoQuality? get() = null

    override val playbackVideoData: VideoQuality? get() = null

    /**
     * Any qualityId, known or not, is ignored; nothing is selected and no event fires.
     */
    override fun setVideoQuality(qualityId: String) {}

    override fun dispose() {}
}
