/*
 * Holds one source's settings as read-only properties, most defaulting to null or empty, and can
 * build a minimal config from a bare URL by guessing the stream type from the path's ending.
 */
package com.bitmovin.player.api.source

import android.net.Uri
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.vr.VrConfig

/**
 * Describes one media source to load: its URL and stream type, and optionally its DRM, side-loaded
 * subtitles, start options and the metadata shown while casting. An empty codec priority list
 * falls back to the player's.
 */
open class SourceConfig(
    val url: String,
    val type: SourceType,
    val title: String? = null,
    val description: String? = null,
    val posterSource: String? = null,
    val drmConfig: DrmConfig? = null,
    val subtitleTracks: List<SubtitleTrack> = emptyList(),
    val options: SourceOptions = SourceOptions(),
    val vrConfig: VrConfig = VrConfig(),
    val metadata: Map<String, String>? = null,
    val audioCodecPriority: List<String> = emptyList(),
    val videoCodecPriority: List<String> = emptyList(),
) {
    companion object {
        /**
         * Infers the stream type from the URL's path: `.mpd` is DASH, `.m3u8` is HLS, `.ism` or a
         * path ending in `/manifest` is Smooth Streaming, anything else is progressive.
         */
        @JvmStatic
        fun fromUrl(url: String): SourceConfig {
            // Matching uses only the path, so a query like ?t=1 after .mpd does not block it, and
            // lowercasing makes .MPD match; if Uri.parse yields no path, the whole url string is
            // tested.
            val path = (Uri.parse(url).path ?: url).lowercase()
            val type = when {
                path.endsWith(".mpd") -> SourceType.Dash
                path.endsWith(".m3u8") -> SourceType.Hls
                // Checked only after .mpd and .m3u8 fail; because of the lowercasing, a path
                // ending in /Manifest also lands here.
                path.endsWith(".ism") || path.endsWith("/manifest") -> SourceType.Smooth
                else -> SourceType.Progressive
            }
            // Only url and type are set; every other field keeps its constructor default.
            return SourceConfig(url, type)
        }
    }
}
