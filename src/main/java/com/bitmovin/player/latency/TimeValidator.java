/*
 * Decides whether a position is valid against a duration.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.C;

public final class TimeValidator {
    public static final boolean isPositionValid(double current, long duration) {
        return computePositionValid(current, duration);
    }

    private static final boolean computePositionValid(double current, long duration) {
        // Valid only when the duration is set and the position differs from its
        // TimeUtils.toSeconds value.
        if (current != TimeUtils.toSeconds(duration)) {
            if (!(duration == C.TIME_UNSET)) {
                return true;
            }
        }

        return false;
    }
}
