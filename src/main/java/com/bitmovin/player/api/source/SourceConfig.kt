package com.bitmovin.player.api.source

import android.net.Uri

/**
 * Describes one media source to load: its URL and stream type.
 */
open class SourceConfig(val url: String, val type: SourceType) {
    companion object {
        /**
         * Infers the stream type from the URL's path: `.mpd` is DASH, `.m3u8` is HLS, `.ism` or a
         * path ending in `/manifest` is Smooth Streaming, anything else is progressive.
         */
        @JvmStatic
        fun fromUrl(url: String): SourceConfig {
            val path = (Uri.parse(url).path ?: url).lowercase()
            val type = when {
                path.endsWith(".mpd") -> SourceType.Dash
                path.endsWith(".m3u8") -> SourceType.Hls
                path.endsWith(".ism") || path.endsWith("/manifest") -> SourceType.Smooth
                else -> SourceType.Progressive
            }
            return SourceConfig(url, type)
        }
    }
}
