package com.bitmovin.player.util.extensions

/**
 * The MIME type of a subtitle file, from its URL's extension; null when unknown.
 */
fun guessMimeType(url: String?): String? =
    when (url?.substringBefore('?')?.substringAfterLast('.', "")?.lowercase()) {
        "vtt" -> "text/vtt"
        "srt" -> "application/x-subrip"
        "ttml", "dfxp", "xml" -> "application/ttml+xml"
        else -> null
    }
