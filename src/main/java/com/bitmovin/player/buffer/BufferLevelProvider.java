/*
 * Declares one lookup that returns the BufferLevel held for a given buffer type and media type.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;

public interface BufferLevelProvider {
    BufferLevel getLevel(BufferType bufferType, MediaType mediaType);
}
