/*
 * Sealed hierarchy of player-wide events, each a plain carrier whose constructor arguments are its
 * payload; a listener picks one by subscribing to its class. Because the class is sealed, every
 * subclass is declared here, so a when over PlayerEvent can be exhaustive. Error also implements
 * ErrorEvent, like SourceEvent.Error, so code typed on ErrorEvent can handle both.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition

/**
 * Events about the player as a whole. Times are in seconds.
 */
sealed class PlayerEvent : Event {
    /**
     * code and message fill the ErrorEvent members; data is an optional extra payload, null when
     * not given.
     */
    class Error(override val code: PlayerErrorCode, override val message: String, val data: Any? = null) :
        PlayerEvent(), ErrorEvent

    class PictureInPictureEnter : PlayerEvent()

    class Active : PlayerEvent()

    class Inactive : PlayerEvent()

    class Ready : PlayerEvent()

    class Play(val time: Double) : PlayerEvent()

    class Playing(val time: Double) : PlayerEvent()

    class Paused(val time: Double) : PlayerEvent()

    class TimeChanged(val time: Double) : PlayerEvent()

    class PlaybackFinished : PlayerEvent()

    class StallStarted : PlayerEvent()

    class StallEnded : PlayerEvent()

    /**
     * Each end names its own source as well as a time, so the from and to sources are not required
     * to be equal.
     */
    class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()

    class Seeked : PlayerEvent()

    /**
     * [position] is where the time shift starts and [target] the requested offset from the live edge.
     */
    class TimeShift(val position: Double, val target: Double) : PlayerEvent()

    class TimeShifted : PlayerEvent()

    class DvrWindowExceeded : PlayerEvent()

    class PlaylistTransition : PlayerEvent()

    /**
     * aspectRatio is passed in separately and is not computed from width and height here.
     */
    class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()

    /**
     * droppedFrames is a count over the span elapsedTime.
     */
    class DroppedVideoFrames(val droppedFrames: Int, val elapsedTime: Double) : PlayerEvent()

    class RenderFirstFrame : PlayerEvent()

    class Muted : PlayerEvent()

    class Unmuted : PlayerEvent()

    class VrStereoChanged(val isStereo: Boolean) : PlayerEvent()

    class CastAvailable : PlayerEvent()

    class CastUnavailable : PlayerEvent()

    class CastStart : PlayerEvent()

    class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()

    /**
     * deviceName is nullable, so listeners must handle an unnamed device.
     */
    class CastStarted(val deviceName: String?) : PlayerEvent()

    class CastPaused : PlayerEvent()

    class CastStopped : PlayerEvent()

    class CastTimeUpdated : PlayerEvent()

    /**
     * adBreak is nullable here and in AdBreakFinished, so listeners cannot assume a break object.
     */
    class AdBreakStarted(val adBreak: AdBreak?) : PlayerEvent()

    class AdBreakFinished(val adBreak: AdBreak?) : PlayerEvent()

    /**
     * [position] is the ad break's position in the content, [indexInQueue] the ad's index in its
     * break.
     */
    class AdStarted(
        val clientType: AdSourceType,
        val clickThroughUrl: String?,
        val indexInQueue: Int,
        val duration: Double,
        val timeOffset: Double,
        val position: String?,
        val skipOffset: Double,
        val ad: Ad?,
    ) : PlayerEvent()

    class AdFinished(val ad: Ad?) : PlayerEvent()

    /**
     * Fully qualified because this nested event class has the same simple name as the advertising
     * type it carries.
     */
    class AdQuartile(val quartile: com.bitmovin.player.api.advertising.AdQuartile) : PlayerEvent()

    class AdSkipped(val ad: Ad?) : PlayerEvent()

    class AdClicked(val clickThroughUrl: String?) : PlayerEvent()

    /**
     * Unlike the Error events, code is a plain Int rather than a typed error code, and every other
     * field may be null.
     */
    class AdError(val adItem: AdItem?, val code: Int, val message: String?, val adConfig: AdConfig?) : PlayerEvent()
}
