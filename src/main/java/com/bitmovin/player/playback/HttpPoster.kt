/*
 * Sends a string payload by HTTP POST on the IO dispatcher and turns every outcome into a
 * SourceError: the response body on a success status, the error stream text otherwise, or the
 * caught IOException.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.util.ScopeProvider
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.apache.commons.io.IOUtils

internal class HttpPoster @Inject constructor(private val scopeProvider: ScopeProvider) : HttpRequester {
    override suspend fun post(
        url: URL,
        mimeType: MimeType,
        headers: Map<String, String>,
        payload: String,
        timeout: Long?,
    ): SourceError = withContext(scopeProvider.dispatchers.io) {
        // Declared outside the try so that finally can disconnect whatever connection was opened;
        // it stays null if opening fails.
        var conn: HttpURLConnection? = null
        try {
            conn = url.openConnection() as HttpURLConnection
            conn.apply {
                requestMethod = "POST"
                timeout?.let {
                    // Only the connect timeout comes from timeout, narrowed from Long with toInt;
                    // a null timeout keeps the connection's default.
                    connectTimeout = it.toInt()
                }
            }
            HttpConnectionUtils.applyHeaders(conn, mimeType, headers)
            conn.doOutput = true

            when (mimeType) {
                MimeType.Json -> {
                    HttpConnectionUtils.writeBody(conn, payload)

                    // Reading responseCode after writeBody sends the request; any non-success
                    // status reads errorStream, which may be null and then gives an IoError with a
                    // null message.
                    if (HttpConnectionUtils.isSuccessStatus(conn.responseCode)) {
                        SourceError.MessageError(
                            IOUtils.toString(conn.inputStream, "UTF-8"),
                        )
                    } else {
                        SourceError.IoError(message = conn.errorStream?.let { IOUtils.toString(it, "UTF-8") })
                    }
                }
            }
        } catch (e: IOException) {
            SourceError.IoError(cause = e)
        } finally {
            conn?.disconnect()
        }
    }
}
