package com.bitmovin.player.playback;

import com.bitmovin.player.util.TimeUtils;

import kotlin.ranges.RangesKt;

public final class RemainingTimeKt {
  public static final double clampToRemaining(double time) {
    // The result is never positive: a time of 100 with a converted current time of 90 gives 0,
    // and 80 gives -10.
    return RangesKt.coerceAtMost(time - TimeUtils.millisToSeconds(System.currentTimeMillis()), 0.0);
  }
}
