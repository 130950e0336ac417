/*
 * Gives cast sessions an AudioQualityService with fixed answers. The three values are stored once
 * at construction, and the setter and dispose do nothing.
 */
package com.bitmovin.player.tracks.audio.quality

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.media.audio.quality.AudioQualityService
import com.bitmovin.player.playback.SourceRepository
import javax.inject.Inject

/**
 * The cast receiver picks its audio quality itself and reports none.
 */
internal class CastAudioQualityService @Inject constructor(
    castMessagingService: CastMessagingService,
    eventEmitter: InternalEventEmitter,
    sourceProvider: SourceRepository,
) : AudioQualityService {
    /**
     * Stored vals, unlike the local service's getters, yet the result is the same: every read
     * returns the empty list or null.
     */
    override val availableAudioQualities: List<AudioQuality> = emptyList()
    override val audioQuality: AudioQuality? = null
    override val playbackAudioData: AudioQuality? = null

    override fun setAudioQuality(qualityId: String) {}

    override fun dispose() {}
}
