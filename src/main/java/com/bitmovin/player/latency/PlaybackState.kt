/*
 * Answers duration queries for one source id by finding its window in the wrapper's current
 * timeline on every call; nothing is cached or held that would need releasing.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.findWindow
import com.bitmovin.player.util.seconds
import com.google.android.exoplayer2.C

/**
 * The duration of one source, read from its window in the player's timeline.
 */
internal class PlaybackState(
    private val sourceId: String,
    eventEmitter: InternalEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : TimingSource {
    /**
     * In seconds: infinite while live, -1 while the source has no window or its duration is unknown.
     */
    override fun getDuration(): Double {
        val window = exoPlayer.timeline.findWindow(sourceId) ?: return -1.0
        return when {
            // This case is checked first, so a live window reports infinity even when its
            // durationMs is known.
            window.isLive -> Double.POSITIVE_INFINITY
            window.durationMs == C.TIME_UNSET -> -1.0
            else -> window.durationMs.seconds
        }
    }

    override fun dispose() {}
}
