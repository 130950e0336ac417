/*
 * Supplies the current playback time plus offsets to relative and absolute time.
 */
package com.bitmovin.player.latency;

public interface PositionProvider {
    double getPlaybackTimeOffsetToRelativeTime();
    double getPlaybackTimeOffsetToAbsoluteTime();
    double getCurrentTime();
}
