package com.bitmovin.player.source.media.live

import com.bitmovin.player.exoplayer.mediasource.dash.source.DashMediaSourceTimeDelegate
import com.bitmovin.player.playback.latency.sync.ClockSyncService

/**
 * Tells DASH sources the time from the live clock sync.
 */
internal class LiveManifestAdjuster(clockSyncService: ClockSyncService) : DashMediaSourceTimeDelegate
