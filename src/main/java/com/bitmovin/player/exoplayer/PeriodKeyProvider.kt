/*
 * Maps timeline positions to source ids and back. A period leads to its window, a window to its
 * media id, and a search over the windows finds the one for an id.
 */
package com.bitmovin.player.exoplayer

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource

/**
 * A period's key is the id of the source it plays: the media id of its window's MediaItem.
 */
object PeriodKeyProvider {
    @JvmStatic
    fun getPeriodKey(window: Timeline.Window): String? = window.mediaItem?.mediaId

    /** Null when the timeline has no such period. */
    @JvmStatic
    fun getPeriodKey(timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId?): String? {
        // A null id and a uid the timeline lacks both end as -1, so either one gives null.
        val periodIndex = mediaPeriodId?.let { timeline.getIndexOfPeriod(it.periodUid) } ?: -1
        if (periodIndex < 0) return null
        // All periods of one window share that window's key.
        val windowIndex = timeline.getPeriod(periodIndex, Timeline.Period()).windowIndex
        return getPeriodKey(timeline.getWindow(windowIndex, Timeline.Window()))
    }

    @JvmStatic
    fun findWindow(timeline: Timeline, periodKey: String?): Timeline.Window? =
        periodKey?.let { timeline.findWindow(it) }
}

/** The window of the source with this id, null if the timeline has none. */
fun Timeline.findWindow(sourceId: String): Timeline.Window? =
    findWindowIndex(sourceId)?.let { getWindow(it, Timeline.Window()) }

/**
 * Scans the windows in order and returns the first match, so with duplicate ids the lowest index
 * wins; with ids a and b, looking up b gives 1.
 */
fun Timeline.findWindowIndex(sourceId: String): Int? = (0 until windowCount).firstOrNull {
    PeriodKeyProvider.getPeriodKey(getWindow(it, Timeline.Window())) == sourceId
}
