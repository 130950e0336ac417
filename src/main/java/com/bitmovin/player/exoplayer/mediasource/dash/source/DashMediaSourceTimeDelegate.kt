package com.bitmovin.player.exoplayer.mediasource.dash.source

/**
 * Tells low-latency DASH sources the time, in place of the manifest's clock.
 */
interface DashMediaSourceTimeDelegate
