package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.playback.ResourceHandle;

/**
 * Also a ResourceHandle. This interface puts no range or unit on the level.
 */
public interface LocalBufferTargetLevelService extends ResourceHandle {
    /**
     * Sets the target level of the buffer of the given type.
     *
     * @param bufferType The BufferType this setting applies to.
     * @param level      The desired buffer level.
     */
    void setTargetLevel(BufferType bufferType, double level);
}
