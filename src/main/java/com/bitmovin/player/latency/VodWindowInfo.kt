package com.bitmovin.player.latency

/**
 * Window information of a source that is not live.
 */
internal class VodWindowInfo(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    elapsedRealTimeEpochOffset: Long?,
) : SourceItem(
    windowStartTime,
    sessionStartTime,
    localSessionStartTime,
    areStartTimesSynthesized,
    duration,
    elapsedRealTimeEpochOffset,
)
