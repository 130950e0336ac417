/*
 * A CodecInfo whose values are fixed at construction and never change. The constructor parameters
 * are not declared as properties, so the instance keeps no reference to the messaging service,
 * emitter or repository.
 */
package com.bitmovin.player.tracks.video.quality

import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.media.video.quality.CodecInfo
import com.bitmovin.player.playback.SourceRepository
import javax.inject.Inject

/**
 * The cast receiver picks its video quality itself and reports none.
 */
internal class CastVideoQualityService @Inject constructor(
    castMessagingService: CastMessagingService,
    eventEmitter: InternalEventEmitter,
    sourceProvider: SourceRepository,
) : CodecInfo {
    override val availableVideoQualities: List<VideoQuality> = emptyList()
    override val videoQuality: VideoQuality? = null
    override val playbackVideoData: VideoQuality? = null

    /**
     * Ignores any id, including empty or unknown ones, and emits nothing.
     */
    override fun setVideoQuality(qualityId: String) {}

    override fun dispose() {}
}
