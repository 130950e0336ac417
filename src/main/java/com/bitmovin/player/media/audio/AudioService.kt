/*
 * Selects audio tracks by id; as a ResourceHandle it is also disposed.
 */
package com.bitmovin.player.media.audio

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.playback.ResourceHandle

internal interface AudioService : ResourceHandle {
    val audio: AudioTrack?
    val availableAudio: List<AudioTrack>

    fun setAudio(trackId: String)
}
