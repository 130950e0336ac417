package com.bitmovin.player.api.media.subtitle

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.TrackType

/**
 * A subtitle track. Side-loaded tracks have a [url]; a null [mimeType] is guessed from it.
 */
data class SubtitleTrack(
    val url: String? = null,
    val mimeType: String? = null,
    val label: String? = null,
    override val id: String,
    val isDefault: Boolean = false,
    val language: String? = null,
    val isForced: Boolean = false,
    val roles: List<MediaTrackRole> = emptyList(),
    val type: TrackType = TrackType.Text,
) : Track
