/*
 * Turns a remote client's media status into player audio and subtitle track lists.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.google.android.gms.cast.framework.media.RemoteMediaClient

object TrackUtils {
    fun getAudioTracks(remoteMediaClient: RemoteMediaClient): List<AudioTrack> {
        return with(MediaStatusTracks) { remoteMediaClient.mediaStatus.getAudioTracks() }
    }

    /**
     * SUBTITLE_OFF is always appended last, so the list has at least that one entry even when the
     * status reports no subtitles; the result is a read-only copy.
     */
    fun getSubtitleTracks(remoteMediaClient: RemoteMediaClient): List<SubtitleTrack> {
        return with(MediaStatusTracks) { remoteMediaClient.mediaStatus.getSubtitleTracks() }
            .toMutableList()
            .apply { add(BufferingMonitor.SUBTITLE_OFF) }
            .toList()
    }
}
