/*
 * Its members list, pick and remove subtitle tracks; as a ResourceHandle it is also disposable.
 */
package com.bitmovin.player.media.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.playback.ResourceHandle

/**
 * The subtitle tracks of the player. A null track id turns subtitles off.
 */
internal interface BufferingMonitor : ResourceHandle {
    val availableSubtitles: List<SubtitleTrack>
    val subtitle: SubtitleTrack?

    fun setSubtitle(trackId: String?)

    fun removeSubtitle(trackId: String)

    /**
     * The companion object holds one instance, so every caller sees the same object.
     */
    companion object {
        /**
         * The track that stands for "no subtitles" in track lists.
         */
        val SUBTITLE_OFF = SubtitleTrack(id = "off", label = "off")
    }
}
