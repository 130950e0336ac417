/*
 * Reports whether the current source has more forward buffer than the threshold in both audio and
 * video, by comparing the smaller of the two levels; with no current source the result is false.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.playback.SourceRepository
import javax.inject.Inject
import kotlin.math.min

internal class SufficientBufferChecker @Inject constructor(
    private val sourceProvider: SourceRepository,
) {
    fun hasSufficientBuffer(): Boolean =
        sourceProvider.getCurrentSourceOrNull()?.let { source ->
            val bufferLevel = min(
                source.getBufferLevel(BufferType.ForwardDuration, MediaType.Audio).level,
                source.getBufferLevel(BufferType.ForwardDuration, MediaType.Video).level
            )
            // The comparison is strict, so exactly 0.5 counts as insufficient, and any negative
            // level such as -1.0 also fails.
            bufferLevel > SUFFICIENT_BUFFER_THRESHOLD
        } ?: false

    private companion object {
        const val SUFFICIENT_BUFFER_THRESHOLD = 0.5
    }
}
