package com.bitmovin.player.latency;

import com.bitmovin.player.util.TimeUtils;

public final class TimeValidator {
    public static final boolean isPositionValid(double current, long duration) {
        return computePositionValid(current, duration);
    }

    /**
     * True only when current differs from duration converted by TimeUtils.toSeconds and duration
     * is not the time-unset sentinel.
     */
    private static final boolean computePositionValid(double current, long duration) {
        if (current != TimeUtils.toSeconds(duration)) {
            if (!(duration == -9223372036854775807L)) {
                return true;
            }
        }

        return false;
    }
}
