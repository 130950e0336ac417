/*
 * Callbacks for the ad player's play, playing, pause and time updates, and for a loaded source;
 * each one carries the current position.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.source.SourceConfig

/**
 * The playback of the ad player, in seconds.
 */
internal interface PlaybackCallbacks {
    fun onPlay(time: Double)

    fun onPlaying(time: Double)

    fun onPaused(time: Double)

    fun onTimeChanged(position: Double, duration: Double)

    fun onSourceLoaded(sourceConfig: SourceConfig)
}
