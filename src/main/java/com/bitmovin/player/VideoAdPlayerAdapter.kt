/*
 * Bridges IMA's player interface and the ad engine both ways: IMA's load, play, pause and stop
 * calls go to the engine, and the engine's listener events return as IMA callbacks tagged with the
 * last loaded AdMediaInfo.
 */
package com.bitmovin.player

import com.bitmovin.player.ads.AdPlayerListener
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.util.TimeUtils
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.concurrent.CopyOnWriteArrayList
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer as ImaVideoAdPlayer

/**
 * Lets IMA drive the ad engine: IMA's player calls go to [videoAdPlayer], and its playback goes
 * back to IMA's callbacks.
 */
internal class VideoAdPlayerAdapter(private val videoAdPlayer: VideoAdPlayer) : ImaVideoAdPlayer, AdPlayerListener {
    private val callbacks = CopyOnWriteArrayList<ImaVideoAdPlayer.VideoAdPlayerCallback>()
    /**
     * Set by loadAd and passed to every callback; events before the first loadAd carry null.
     */
    private var adMediaInfo: AdMediaInfo? = null

    init {
        videoAdPlayer.addListener(this)
    }

    override fun loadAd(adMediaInfo: AdMediaInfo) {
        this.adMediaInfo = adMediaInfo
        videoAdPlayer.load(SourceConfig(adMediaInfo.url, SourceType.Progressive))
    }

    /**
     * The AdMediaInfo argument is ignored: the engine acts on whatever ad it last loaded.
     */
    override fun playAd(adMediaInfo: AdMediaInfo) = videoAdPlayer.play()

    override fun pauseAd(adMediaInfo: AdMediaInfo) = videoAdPlayer.pause()

    override fun stopAd(adMediaInfo: AdMediaInfo) = videoAdPlayer.unload()

    override fun addCallback(callback: ImaVideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: ImaVideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    /**
     * The engine calls this each time playback starts, so IMA gets onPlay on a resume as well as
     * on the first start.
     */
    override fun onResume() = callbacks.forEach { it.onPlay(adMediaInfo) }

    override fun onTimeUpdate(time: Double, duration: Double) {
        // The engine works in seconds, IMA's progress in milliseconds.
        val progress = VideoProgressUpdate(TimeUtils.secondsToMillis(time), TimeUtils.secondsToMillis(duration))
        callbacks.forEach { it.onAdProgress(adMediaInfo, progress) }
    }

    override fun onComplete() = callbacks.forEach { it.onEnded(adMediaInfo) }

    override fun onError() = callbacks.forEach { it.onError(adMediaInfo) }
}
