/*
 * Converts Cast MediaTrack entries into player audio and subtitle tracks, using the Cast numeric
 * id as the string id.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaTrack

internal object MediaTrackConverter {
    fun MediaTrack.toAudioTrack(): AudioTrack {
        // The label falls back from name to language to id: with no name, language "en" gives
        // "en", and with neither, id 3 gives "3".
        val label = name ?: language ?: id.toString()
        return AudioTrack(
            url = contentId,
            label = label,
            id = id.toString(),
            language = language,
        )
    }

    fun MediaTrack.toSubtitleTrack(): SubtitleTrack {
        val label = name ?: language ?: id.toString()
        return SubtitleTrack(
            url = contentId,
            mimeType = contentType,
            label = label,
            id = id.toString(),
            language = language,
        )
    }
}
