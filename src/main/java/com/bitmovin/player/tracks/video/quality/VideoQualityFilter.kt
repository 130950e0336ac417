/*
 * A FrameRateService whose reading is constant and whose dispose() does nothing; the player
 * wrapper, emitter and clock are stored but never read.
 */
package com.bitmovin.player.tracks.video.quality

import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.media.video.quality.FrameRateService
import com.bitmovin.player.util.Clock
import javax.inject.Inject

/**
 * The frame rate of the video being played. The engine reports no video format, so it stays
 * unknown (0).
 */
internal class VideoQualityFilter @Inject constructor(
    private val exoPlayer: ExoPlayerWrapper,
    private val eventEmitter: InternalEventEmitter,
    private val clock: Clock,
) : FrameRateService {
    /**
     * Defined as a getter rather than a stored value; every read yields 0f, the unknown marker.
     */
    override val currentVideoFrameRate: Float get() = 0f

    override fun dispose() {}
}
