/*
 * TimerProvider backed by java.util.Timer.
 */
package com.bitmovin.player.playback.latency.live

import com.bitmovin.player.playback.latency.timer.TimerProvider
import java.util.Timer

/**
 * Gives each caller a timer of its own on a daemon thread, so that one caller's cancel leaves the
 * others' running.
 */
internal class LiveEdgeCalculator : TimerProvider {
    /**
     * A Timer's thread starts when the Timer is built, so each call starts one thread named
     * LiveEdgeCalculator.
     */
    override fun getTimer(): Timer = Timer("LiveEdgeCalculator", true)
}
