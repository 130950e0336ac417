/*
 * Computes live window times: the edge and the edge playback point in milliseconds. With
 * windowStartTime 10000, duration 30000 and offset 500, the edge is 40500. A default position of
 * 25000 puts edge playback at 35500.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.util.seconds

/**
 * Times on a live window's timeline. The clock sync offset is added to move them onto the synced
 * clock.
 */
internal object LiveWindowUtils {
    /**
     * The end of the window, in milliseconds.
     */
    fun getLiveEdgeTime(windowInformation: LiveWindowInformation, syncOffsetMs: Long): Long =
        windowInformation.windowStartTime + windowInformation.duration + syncOffsetMs

    /**
     * Where playback at the live edge sits, in milliseconds: the window's default position, or its
     * end while that is unknown.
     */
    fun getLiveEdgePlaybackTime(windowInformation: LiveWindowInformation, syncOffsetMs: Long): Long =
        windowInformation.windowStartTime +
            (windowInformation.defaultPositionInWindow ?: windowInformation.duration) + syncOffsetMs

    /**
     * Bounds a time in seconds to the window. As in AdjustedPositionCalculator, an HLS window is
     * counted from the session start and the others from the window start.
     */
    fun toWindowPosition(windowInformation: LiveWindowInformation, time: Double, sourceType: SourceType): Double {
        // The lower bound is chosen by source type, and the upper bound is that start plus the
        // window's duration.
        val start = if (sourceType == SourceType.Hls) {
            windowInformation.sessionStartTime
        } else {
            windowInformation.windowStartTime
        }
        // coerceIn throws IllegalArgumentException when the upper bound falls below the lower one,
        // as with a negative duration.
        return time.coerceIn(start.seconds, (start + windowInformation.duration).seconds)
    }
}
