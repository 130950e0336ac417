package com.bitmovin.player.latency;

/**
 * DefaultLatencyController reads only getCurrentTime, for TimeChanged events.
 */
public interface PositionProvider {
    double getMessage();
    double getWindowEnd();
    double getCurrentTime();
}
