package com.bitmovin.player.ads

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.event.InternalEventEmitter
import javax.inject.Inject

/**
 * Emits player events for the playback callbacks it receives.
 * [PlayerEvent.Playing] is only emitted after [PlayerEvent.Play] has been emitted
 * for the current source.
 */
internal class PlaybackEventTracker @Inject constructor(
    private val eventEmitter: InternalEventEmitter
) : PlaybackCallbacks {
    // Play has been emitted since the last source was loaded?
    private var playing = false

    /**
     * Sets the flag that lets Playing through for the current source.
     */
    override fun onPlay(time: Double) {
        eventEmitter.emit(PlayerEvent.Play(time))
        playing = true
    }

    override fun onPlaying(time: Double) {
        if (playing) {
            eventEmitter.emit(PlayerEvent.Playing(time))
        }
    }

    override fun onSourceLoaded(sourceConfig: SourceConfig) {
        // Suppresses Playing for the new source until its Play arrives.
        playing = false
    }

    /**
     * Pausing leaves the flag set, so Playing after resuming needs no new Play.
     */
    override fun onPaused(time: Double) {
        eventEmitter.emit(PlayerEvent.Paused(time))
    }

    override fun onTimeChanged(position: Double, duration: Double) {
        // Only the position is emitted. The duration is not forwarded.
        eventEmitter.emit(PlayerEvent.TimeChanged(position))
    }
}
