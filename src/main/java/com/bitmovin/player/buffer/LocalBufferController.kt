/*
 * Configures the player's load control from the player config when constructed, and adjusts it
 * later when callers set target levels. If a low-latency config is present, fixed low-latency
 * defaults are applied; otherwise the buffer config is applied and the adaptation preload flag is
 * stored. The controller listens for source load, source unload and play events to track whether a
 * source is loaded and to push preload settings. dispose removes those same listeners.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.LoadControl
import com.bitmovin.player.playback.ConfigService
import javax.inject.Inject

internal class LocalBufferController @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val configService: ConfigService,
    private val loadControl: LoadControl,
) : LocalBufferTargetLevelService, Preloadable {

    private var sourceLoaded = false
    /**
     * This starts true and is overwritten from the adaptation config only on the non-low-latency
     * path. With a low-latency config, source load therefore enables preload.
     */
    private var preloadEnabled = true

    init {
        initialize()

        eventEmitter.apply {
            on(::onSourceLoad)
            on(::onSourceUnloaded)
            on(::onPlay)
        }
    }

    override fun dispose() {
        eventEmitter.apply {
            off(::onSourceLoad)
            off(::onSourceUnloaded)
            off(::onPlay)
        }
    }

    override fun preload() {
        // This does nothing without a loaded source. Because onPlay calls this, playback turns
        // preload on regardless of preloadEnabled.
        if (sourceLoaded) {
            loadControl.setPreload(true)
        }
    }

    override fun setTargetLevel(
        type: BufferType,
        level: Double
    ) {
        // Negative levels are ignored for both types. A forward level of exactly 0.0 is also
        // ignored, while a backward level of 0.0 is passed through.
        if (level < 0.0)
            return
            when (type) {
        BufferType.ForwardDuration -> {
            if ( level > 0.0) {
                // Min and max are set to the same value, so the forward buffer aims at one fixed
                // length. For example, a level of 30.0 gives min = max = 30.0, and the thresholds
                // are then capped at 29.5.
                loadControl.setMinBuffer(level)
                loadControl.setMaxBuffer(level)
                loadControl.reset(false)
                // The thresholds are re-clamped here because their cap is derived from the forward
                // duration that was just changed.
                applyThresholds(configService.playerConfig.bufferConfig)
            }
        }
        BufferType.BackwardDuration -> loadControl.setBackBufferDuration(level)
            }
    }

    private fun onPlay(play: PlayerEvent.Play) {
        preload()
    }

    private fun onSourceLoad(load: SourceEvent.Load) {
        sourceLoaded = true
        loadControl.setPreload(preloadEnabled)
    }

    private fun onSourceUnloaded(unloaded: SourceEvent.Unloaded) {
        sourceLoaded = false
    }

    private fun initialize() {
        // The early return skips the buffer config and the preload setup, leaving preloadEnabled
        // at true.
        if (hasLowLatencyConfig()) {
            applyLowLatencyDefaults()
            return
        }

        applyBufferConfig(configService.playerConfig.bufferConfig)
        preloadEnabled = configService.playerConfig.adaptationConfig.preload
        loadControl.setPreload(preloadEnabled)
    }

    private fun hasLowLatencyConfig() =
        configService.playerConfig.liveConfig.lowLatencyConfig != null

    private fun applyLowLatencyDefaults() {
        loadControl.run {
            setMaxBuffer(10.0)
            setMinBuffer(10.0)
            setBufferForPlayback(0.0)
            setBufferForPlaybackAfterRebuffer(0.0)
            reset(true)
        }
    }

    private fun applyBufferConfig(config: BufferConfig) {
        // Preferred forward buffer length setup
        setTargetLevel(
            BufferType.ForwardDuration,
            config.audioAndVideo.forwardDuration,
        )
        applyThresholds(config)
    }

    private fun applyThresholds(config: BufferConfig) = with(loadControl) {
        // Keep startup and restart thresholds below the forward buffer target
        val maxThreshold = (getForwardBufferDuration() - 0.5).coerceAtLeast(0.0)
        setBufferForPlayback(
            config.startupThreshold.coerceIn(0.0, maxThreshold)
        )
        setBufferForPlaybackAfterRebuffer(
            config.restartThreshold.coerceIn(0.0, maxThreshold)
        )
    }

}
