/*
 * A suspending POST of a string payload with headers. The timeout defaults to 30000, and the
 * result is a SourceError.
 */
package com.bitmovin.player.playback

import java.net.URL

internal interface HttpRequester {
    suspend fun post(
        url: URL,
        mimeType: MimeType,
        headers: Map<String, String> = emptyMap(),
        payload: String,
        timeout: Long? = 30000L,
    ): SourceError
}
