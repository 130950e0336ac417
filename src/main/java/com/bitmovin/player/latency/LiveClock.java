package com.bitmovin.player.latency;

import com.bitmovin.player.playback.ResourceHandle;

/**
 * DefaultLatencyController negates getDrift to report latency.
 */
public interface LiveClock extends ResourceHandle {
    /**
     * @return the current time offset.
     */
    double getTimeOffset();

    /**
     * @return the current drift between the playhead position and live edge.
     */
    double getDrift();
}
