/*
 * Supplies the ClockSyncService; its three constructor arguments are plain parameters, not
 * properties, so no instance keeps them.
 */
package com.bitmovin.player.playback.latency.live

import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.latency.sync.ClockSyncService
import com.bitmovin.player.playback.latency.timer.TimerProvider

/**
 * The clock that live sources are synced to. The config names no time server, so live sources keep
 * the engine's clock and nothing runs that would need releasing.
 */
internal class LiveConfigurationService(
    eventEmitter: InternalEventEmitter,
    configService: ConfigService,
    timerProvider: TimerProvider,
) : ClockSyncService {
    /**
     * Empty because nothing was started, so it may be called any number of times with no effect.
     */
    override fun dispose() {}
}
