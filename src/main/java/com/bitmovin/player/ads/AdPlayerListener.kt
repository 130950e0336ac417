/*
 * Callbacks an ad player reports through. Each method has an empty default body, so implementers
 * override only the events they care about.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

/**
 * Ad player event listener
 */
interface AdPlayerListener {

    fun loadSource(sourceConfig: SourceConfig) {}
    fun onVolumeChange(volume: Double) {}
    fun onError() {}
    fun onReady() {}
    fun onResume() {}
    fun onPause() {}
    fun onSeek(targetTime: Double) {}
    fun onTimeUpdate(time: Double, duration: Double) {}
    fun onProgress(duration: Double) {}
    fun onQuartile(quartile: AdQuartile) {}
    fun onComplete() {}
}
