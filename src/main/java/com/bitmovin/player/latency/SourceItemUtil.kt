/*
 * Turns window positions into times by adding a start time. Live times add the window start. The
 * typed getOffset adds the session start for HLS and the window start otherwise. getTimeMs returns
 * the position unchanged.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.api.source.SourceType

/**
 * Maps player positions (ms in the window) to times (ms). A live window counts on the clock of
 * its window start; an HLS live stream's own positions count from the start of its session.
 */
internal object SourceItemUtil {
    /**
     * Live means the runtime class is LiveWindowInformation, so a VodWindowInfo never counts as
     * live.
     */
    @JvmStatic
    fun isLive(item: SourceItem): Boolean = item is LiveWindowInformation

    /** Where HLS positions count from: the start of the session. */
    @JvmStatic
    fun getStartTimeMs(item: SourceItem): Long = item.sessionStartTime

    /**
     * Adds the window start without checking liveness: windowStartTime 10000 and position 2500
     * give 12500.
     */
    @JvmStatic
    fun getLiveTimeMs(item: SourceItem, positionMs: Long): Long = item.windowStartTime + positionMs

    /** A window that is not live counts from 0, whatever its type. */
    @JvmStatic
    fun getTimeMs(item: SourceItem, positionMs: Long, type: SourceType?): Long = positionMs
}

/**
 * How far the window start lies after the session start, in ms.
 */
internal fun getOffset(info: SourceItem): Long = info.windowStartTime - info.sessionStartTime

/**
 * The time, in ms, of the player position [positionMs], counted as [AdjustedPositionCalculator]
 * counts it back.
 */
internal fun getOffset(info: SourceItem, positionMs: Long, type: SourceType?): Long =
    positionMs + if (type == SourceType.Hls) SourceItemUtil.getStartTimeMs(info) else info.windowStartTime
