/*
 * Computes forward and backward buffer levels per media type for one source. Loaded positions come
 * from the current loader in microseconds, are compared with the current playback time, and the
 * difference is clamped at zero. The target value in each result is read from the load control.
 * When this source is not the store's active source, playback time counts as 0.0, and a missing
 * loader falls back to the player position or to TIME_UNSET.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.LoadControl
import com.bitmovin.player.mediasource.LoaderFactory
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.latency.TimingSource
import com.bitmovin.player.state.SourceReducer
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.C
import javax.inject.Inject

internal class LocalBufferLevelProvider @Inject constructor(
    private val sourceId: String,
    private val store: SourceStore,
    private val timeService: LatencyController,
    private val durationService: TimingSource,
    private val loadControl: LoadControl,
    private val loaderFactory: LoaderFactory,
    private val exoPlayer: ExoPlayerWrapper,
) : BufferLevelProvider {

    override fun getLevel(type: BufferType, media: MediaType) = when (type) {
        BufferType.ForwardDuration -> getForwardBufferLevel(media)
        BufferType.BackwardDuration -> getBackwardBufferLevel(media)
    }

    private fun getBackwardBufferLevel(type: MediaType): BufferLevel = BufferLevel(
        when (type) {
            MediaType.Audio -> computeBackwardBuffer(getAudioLoadedEnd())
            MediaType.Video -> computeBackwardBuffer(getVideoLoadedEnd())
        },
        loadControl.getBackBufferDuration(),
        type,
        BufferType.BackwardDuration,
    )

    private fun getForwardBufferLevel(type: MediaType): BufferLevel = BufferLevel(
        when (type) {
            MediaType.Audio -> computeForwardBuffer(getAudioLoadedStart())
            MediaType.Video -> computeForwardBuffer(getVideoLoadedStart())
        },
        loadControl.getForwardBufferDuration(),
        type,
        BufferType.ForwardDuration,
    )

    /**
     * With no loader, this uses the player position converted to microseconds, but only for the
     * active source; otherwise it returns TIME_UNSET, which yields a level of 0.0.
     */
    private fun getAudioLoadedStart() = getActiveLoader()?.getAudioLoadedStartUs() ?: getPlayerPositionFallback()

    /**
     * With no loader, the end is TIME_UNSET, so the backward level is 0.0.
     */
    private fun getAudioLoadedEnd() = getActiveLoader()?.getAudioLoadedEndUs() ?: TIME_UNSET

    private fun getVideoLoadedStart() = getActiveLoader()?.getVideoLoadedStartUs() ?: getPlayerPositionFallback()

    private fun getVideoLoadedEnd() = getActiveLoader()?.getVideoLoadedEndUs() ?: TIME_UNSET

    private fun getActiveLoader() = loaderFactory.getCurrentLoader()

    private fun computeBackwardBuffer(endTime: Long): Double =
        computeBuffer(endTime, null) { getCurrentPlaybackTime() - it }

    private fun computeForwardBuffer(startTime: Long): Double =
        computeBuffer(startTime, TIME_END_OF_SOURCE) { it - getCurrentPlaybackTime() }

    // A position equal to edgeValue is measured against the source duration; null disables that case
    private fun computeBuffer(
        start: Long,
        edgeValue: Long?,
        diff: (Double) -> Double,
    ): Double = when (start) {
        // For example, if start converts to 12.0 and playback time is 10.0, the forward level is
        // 2.0; at a playback time of 15.0 the result would be -3.0, which is clamped to 0.0.
        TIME_UNSET -> 0.0
        // This branch can match only when edgeValue is non-null, because a Long never equals null;
        // the backward path therefore never takes it.
        edgeValue -> diff(durationService.getDuration()).coerceAtLeast(0.0)
        else -> diff(TimeUtils.usToSeconds(start)).coerceAtLeast(0.0)
    }

    /**
     * For an inactive source, the forward level equals the loaded position itself, because nothing
     * is subtracted from it.
     */
    private fun getCurrentPlaybackTime() = if (isSourceActive()) {
        timeService.getCurrentTime()
    } else {
        0.0
    }

    private fun getPlayerPositionFallback() =
        if (isSourceActive()) {
            TimeUtils.msToUs(exoPlayer.getCurrentPosition())
        } else {
            TIME_UNSET
        }

    private fun isSourceActive() = store.get(SourceReducer::class, null).activeSourceId.value == sourceId

    private companion object {
        const val TIME_UNSET = C.TIME_UNSET
        /**
         * This is a sentinel compared against loader start values; it is separate from TIME_UNSET,
         * which is checked first.
         */
        const val TIME_END_OF_SOURCE = Long.MIN_VALUE
    }
}
