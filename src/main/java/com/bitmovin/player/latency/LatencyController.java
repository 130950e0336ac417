package com.bitmovin.player.latency;

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.ResourceHandle;

/**
 * Latency control for live playback. Durations, latencies and shifts are in seconds.
 */
public interface LatencyController extends ResourceHandle {
    /**
     * In DefaultLatencyController this is the live clock's time offset.
     */
    double getSyncOffset();
    /**
     * Must be called before playback events reach DefaultLatencyController, because its listeners
     * call the player.
     */
    void setPlayer(PlaybackService playbackService);

    /**
     * The values used to catch up when the latency exceeds the target latency.
     * If the deviation exceeds the set thresholds the playbackRate is adjusted or a time shift is performed.
     * @return catchupConfig
     */
    LowLatencySynchronizationConfig getCatchupConfig();

    /**
     * @return current playhead time
     */
    double getCurrentTime();

    /**
     * @return if stream is live Infinity, otherwise the duration in seconds or -1 if it is unknown.
     */
    double getDuration();

    /**
     * The values used when the latency is below the target latency.
     * @return fallbackConfig
     */
    LowLatencySynchronizationConfig getFallbackConfig();

    /**
     * @return the current playback latency
     */
    double getLatency();

    /**
     * @return the largest possible timeShift to a dvrPosition that fits into the maximum allowed dvrWindow.
     */
    double getMaxTimeShift();

    /**
     * Latency which's deviation will be corrected by the Latency controller.
     * @return target latency of the latencyController
     */
    double getTargetLatency();

    /**
     * @return the current time shift, limited by the maximum time shift.
     */
    double getTimeShift();

    /**
     * Allows to change configuration for catchup correction.
     */
    void setCatchupConfig(LowLatencySynchronizationConfig config);

    /**
     * Allows to change configuration for fallback correction.
     */
    void setFallbackConfig(LowLatencySynchronizationConfig config);

    /**
     * Sets the target latency.
     */
    void setTargetLatency(double targetLatency);
}
