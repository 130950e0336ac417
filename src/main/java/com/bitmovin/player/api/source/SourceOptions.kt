package com.bitmovin.player.api.source

/**
 * [startOffset] in seconds, counted from [startOffsetTimelineReference]; a null reference means the
 * start for VoD and the live edge for live streams.
 */
data class SourceOptions(
    val startOffset: Double = 0.0,
    val startOffsetTimelineReference: TimelineReferencePoint? = null,
)
