/*
 * Maps an ExoPlayer Timeline.Window to a SourceItem: live windows become LiveWindowInformation,
 * and all others become VodWindowInfo. Before building, C.TIME_UNSET values are turned into null
 * or into a start derived from the current unix time.
 */
package com.bitmovin.player.latency;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

public final class WindowInfoMapper {
    public static final SourceItem toWindowInfo(
            Timeline.Window window) {
        return createWindowInfo(window);
    }

    private static final SourceItem createWindowInfo(
            Timeline.Window window) {
        Long nullableDurationMs = window.getDurationMs();
        // An unset duration counts as 0, making the derived start equal to the current unix time.
        if (nullableDurationMs == C.TIME_UNSET) {
            nullableDurationMs = null;
        }

        long durationMs = nullableDurationMs == null ? 0 : nullableDurationMs.longValue();
        // For example, a current time of 1 000 000 ms and a duration of 30 000 ms give a start of
        // 970 000 ms.
        long windowStartUnixTimeMs = window.getCurrentUnixTimeMs() - durationMs;

        // Only the live variant carries the default position, null when unset; the boolean records
        // whether the window start came from the fallback.
        SourceItem result = window.isLive() ? new LiveWindowInformation(
                computeWindowStart(window, windowStartUnixTimeMs),
                computeWindowStart(window, windowStartUnixTimeMs),
                windowStartUnixTimeMs,
                window.windowStartTimeMs == C.TIME_UNSET,
                durationMs,
                window.elapsedRealtimeEpochOffsetMs != C.TIME_UNSET ?
                        Long.valueOf(window.elapsedRealtimeEpochOffsetMs) : null,
                window.getDefaultPositionMs() != C.TIME_UNSET ?
                        Long.valueOf(window.getDefaultPositionMs()) : null) : new VodWindowInfo(
                computeWindowStart(window, windowStartUnixTimeMs),
                computeWindowStart(window, windowStartUnixTimeMs),
                windowStartUnixTimeMs,
                window.windowStartTimeMs == C.TIME_UNSET,
                durationMs,

                window.elapsedRealtimeEpochOffsetMs != C.TIME_UNSET ?
                        Long.valueOf(window.elapsedRealtimeEpochOffsetMs) : null);
        return result;
    }

    private static final long computeWindowStart(
            Timeline.Window window, long windowStartUnixTimeMs) {
        Long it = window.windowStartTimeMs;
        if (it == C.TIME_UNSET) {
            it = null;
        }

        // The fallback adds the window's offset into its first period, so 970 000 + 2 000 gives
        // 972 000.
        return it == null ? windowStartUnixTimeMs + window.getPositionInFirstPeriodMs() : it.longValue();
    }
}
