/*
 * Yields the source's start offset only when it is measured from the timeline start, otherwise
 * null.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint

internal val SourceOptions.startOffsetIfStartReference get() = startOffset.takeIf {
    startOffsetTimelineReference == TimelineReferencePoint.Start
}
