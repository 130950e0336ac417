/*
 * Gives a source item's time for a duration, in seconds: live items use SourceItemUtil's live
 * time, others the type-dependent time, and the value is converted with TimeUtils.toSeconds.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.util.TimeUtils;

public final class LiveOffsetCalculator {
    public static final double getLiveOffset(SourceItem item, long duration,
                                             SourceType type) {
        return computeLiveOffset(item, duration, type);
    }

    private static final double computeLiveOffset(SourceItem item, long duration,
                                                  SourceType type) {
        return TimeUtils.toSeconds(SourceItemUtil.isLive(item) ? SourceItemUtil.getLiveTimeMs(item, duration)
                : SourceItemUtil.getTimeMs(item, duration, type));
    }
}
