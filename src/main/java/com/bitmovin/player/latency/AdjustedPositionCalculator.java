/*
 * Turns a playback position into one relative to the source's start by subtracting a start offset
 * in seconds: HLS sources use SourceItemUtil's start time, every other type uses the item's window
 * start time.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.util.TimeUtils;

public final class AdjustedPositionCalculator {
    public static final double getAdjustedPosition(SourceItem item, double current,
                                                   SourceType type) {
        return computeAdjustedPosition(item, current, type);
    }

    private static final double computeAdjustedPosition(SourceItem item, double current,
                                                        SourceType type) {
        return current - ((type == SourceType.Hls) ?
                TimeUtils.toSeconds(SourceItemUtil.getStartTimeMs(item)) : TimeUtils.toSeconds(item.getWindowStartTimeMs()));
    }
}
