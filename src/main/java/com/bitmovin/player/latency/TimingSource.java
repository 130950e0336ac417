/*
 * Releasable resource handle that reports a duration.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.playback.ResourceHandle;

public interface TimingSource extends ResourceHandle {
    double getDuration();
}
