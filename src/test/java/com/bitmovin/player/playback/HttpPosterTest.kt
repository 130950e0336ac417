/*
 * Runs HttpPoster against a local JDK HttpServer on 127.0.0.1. Its single handler records each
 * request's method, Content-Type, X-Id header and body, then answers according to the path. post
 * sends the same JSON body to a path and blocks until the result arrives, so the tests can check
 * how status codes and bodies map to SourceError types. The server is stopped after every test.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.util.ScopeProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpPosterTest {
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port, which is read back through server.address.port
     * when building URLs.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            requests += "${exchange.requestMethod} ${exchange.requestHeaders.getFirst("Content-Type")} " +
                "${exchange.requestHeaders.getFirst("X-Id")} $body"
            val (status, answer) = when (exchange.requestURI.path) {
                "/ok" -> 200 to "accepted $body"
                "/created" -> 201 to ""
                "/fail" -> 500 to "server said no"
                else -> 404 to null
            }
            // A length of -1 tells HttpServer that no body follows, which is used for empty and
            // null answers. Otherwise the String length is sent, which matches the byte count only
            // because these answers are ASCII.
            exchange.sendResponseHeaders(status, if (answer.isNullOrEmpty()) -1 else answer.length.toLong())
            answer?.takeIf { it.isNotEmpty() }?.let { exchange.responseBody.write(it.toByteArray()) }
            exchange.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun post(path: String, headers: Map<String, String> = emptyMap()) = runBlocking {
        HttpPoster(ScopeProvider()).post(
            URL("http://127.0.0.1:${server.address.port}$path"),
            MimeType.Json,
            headers,
            """{"a":1}""",
            timeout = 5000L,
        )
    }

    @Test
    fun successBodiesBecomeMessagesAndErrorBodiesIoErrors() {
        // The caller's Content-Type header of text/plain loses to the MimeType, since the first
        // recorded request shows application/json with X-Id 7.
        val ok = post("/ok", mapOf("X-Id" to "7", "Content-Type" to "text/plain"))
        val created = post("/created")
        val failed = post("/fail")
        val missing = post("/missing")

        // Both 200 and 201 give MessageError carrying the response body, which is empty for 201.
        // Both 500 and 404 give IoError with the body as message, or null when no body was sent.
        assertTrue(ok is SourceError.MessageError)
        assertEquals("""accepted {"a":1}""", ok.message)
        assertTrue(created is SourceError.MessageError)
        assertEquals("", created.message)
        assertTrue(failed is SourceError.IoError)
        assertEquals("server said no", failed.message)
        assertTrue(missing is SourceError.IoError)
        assertNull(missing.message)
        assertEquals("""POST application/json 7 {"a":1}""", requests.first())
        // Each of the four posts reached the server exactly once.
        assertEquals(4, requests.size)
    }

    @Test
    fun anUnreachableServerGivesAnIoErrorWithItsCause() {
        // With the server stopped the connection fails, so the IoError keeps the thrown exception
        // as its cause and has no message.
        server.stop(0)
        val error = post("/ok") as SourceError.IoError
        assertTrue(error.cause != null)
        assertNull(error.message)
    }
}
