/*
 * Lists the video qualities and selects one by id; as a ResourceHandle it is disposable too.
 */
package com.bitmovin.player.media.video.quality

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.playback.ResourceHandle

/**
 * The video qualities of the player: [videoQuality] is the selected one, [playbackVideoData] the
 * one being played.
 */
internal interface CodecInfo : ResourceHandle {
    val availableVideoQualities: List<VideoQuality>
    /**
     * Both current qualities are nullable, but the list is not.
     */
    val videoQuality: VideoQuality?
    val playbackVideoData: VideoQuality?

    fun setVideoQuality(qualityId: String)
}
