/*
 * A closed set of source errors with an optional message, where IoError can also carry its
 * IOException cause.
 */
package com.bitmovin.player.playback

import java.io.IOException

internal sealed class SourceError(
    val message: String?
) {
    class MessageError(message: String?) : SourceError(message)

    class IoError(
        message: String? = null,
        val cause: IOException? = null,
    ) : SourceError(message)
}
