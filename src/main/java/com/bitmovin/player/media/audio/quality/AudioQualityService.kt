/*
 * Lists and selects audio qualities by id, and keeps the chosen quality apart from the one in
 * playback; both of those are nullable.
 */
package com.bitmovin.player.media.audio.quality

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.playback.ResourceHandle

/**
 * [audioQuality] is the selected quality, [playbackAudioData] the one being played.
 */
internal interface AudioQualityService : ResourceHandle {
    val audioQuality: AudioQuality?
    val availableAudioQualities: List<AudioQuality>
    val playbackAudioData: AudioQuality?

    fun setAudioQuality(qualityId: String)
}
