/*
 * Converts player subtitle tracks into Cast text MediaTracks. toMediaTracks numbers the tracks by
 * list position, and toMediaTrack fills a builder from each track's label, url and language. Roles
 * come from mediaTrackRoles, which maps the player's roles to lowercase Cast role strings.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.track.TrackRole
import com.bitmovin.player.util.extensions.guessMimeType
import com.google.android.gms.cast.MediaTrack

fun SubtitleTrack.toMediaTrack(id: Long): MediaTrack {
    val mediaTrackBuilder = MediaTrack.Builder(id, MediaTrack.TYPE_TEXT).apply {
        setName(label)
        setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
        setContentId(url)
        setLanguage(language)
        setRoles(this@toMediaTrack.mediaTrackRoles)
        // An explicit mimeType wins; otherwise the type is guessed from the url.
        setContentType(mimeType ?: guessMimeType(url))
    }

    return mediaTrackBuilder.build()
}

private val SubtitleTrack.mediaTrackRoles: List<String>
    get() {
        var trackRoles = roles

        // A forced track with no ForcedSubtitle role gets exactly one appended. A forced track
        // that already has the role keeps it once, with no duplicate added.
        if (isForced && trackRoles.none { it.value == TrackRole.ForcedSubtitle.value }) {
            trackRoles += MediaTrackRole("", TrackRole.ForcedSubtitle.value)
        }

        // Role values outside this list are dropped. Example: a forced track with roles Main and
        // one unknown role yields ["main", "forced_subtitle"].
        return trackRoles.mapNotNull {
            when (it.value) {
                TrackRole.Main.value -> "main"
                TrackRole.Alternate.value -> "alternate"
                TrackRole.Supplementary.value -> "supplementary"
                TrackRole.Commentary.value -> "commentary"
                TrackRole.Dub.value -> "dub"
                TrackRole.Emergency.value -> "emergency"
                TrackRole.Caption.value -> "caption"
                TrackRole.Subtitle.value -> "subtitle"
                TrackRole.Sign.value -> "sign"
                TrackRole.Description.value -> "description"
                TrackRole.ForcedSubtitle.value -> "forced_subtitle"
                else -> null
            }
        }
    }

/**
 * Ids are zero-based list positions, so three tracks get 0, 1 and 2. Reordering the list changes
 * which track owns which id.
 */
fun List<SubtitleTrack>.toMediaTracks(): List<MediaTrack> =
    mapIndexed { i, track -> track.toMediaTrack(id = i.toLong()) }
