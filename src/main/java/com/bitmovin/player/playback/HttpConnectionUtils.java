/*
 * Static helpers for an HTTP request: they copy headers with a forced Content-Type, write a UTF-8
 * body and check for a 2xx status. Apply headers before writing the body, because getOutputStream
 * connects and request properties cannot change after that.
 */
package com.bitmovin.player.playback;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import kotlin.io.CloseableKt;

public final class HttpConnectionUtils {
    private static final void writeRequestBody(HttpURLConnection connection, String body) throws IOException {
        OutputStream outputStream = connection.getOutputStream();
        Throwable throwable = null;

        try {
            // Encodes the body as UTF-8 whatever the platform default charset is.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            Throwable writerThrowable = null;

            try {
                writer.write(body);
                writer.flush();
            } catch (Throwable e) {
                writerThrowable = e;
                throw e;
            } finally {
                // closeFinally closes the writer. If a write failure is already propagating, it
                // records any close failure as suppressed, so the original exception is the one
                // thrown.
                CloseableKt.closeFinally(writer, writerThrowable);
            }
        } catch (Throwable e) {
            throwable = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(outputStream, throwable);
        }
    }

    private static final void setHeaders(HttpURLConnection connection, MimeType mimeType, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        // Set after the loop so it overrides any Content-Type in the caller's map. For example, a
        // map entry Content-Type: text/plain is replaced by the mimeType value.
        connection.setRequestProperty("Content-Type", mimeType.getValue());
    }

    private static final boolean isInSuccessRange(int statusCode) {
        // Inclusive 2xx range: 200 and 299 pass, while 199 and 300 fail.
        return 200 <= statusCode && statusCode <= 299;
    }

    public static final boolean isSuccessStatus(int statusCode) {
        return isInSuccessRange(statusCode);
    }

    public static final void applyHeaders(HttpURLConnection connection, MimeType mimeType, Map headers) {
        setHeaders(connection, mimeType, headers);
    }

    public static final void writeBody(HttpURLConnection connection, String body) throws IOException {
        writeRequestBody(connection, body);
    }
}
