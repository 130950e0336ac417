/*
 * A single-method interface, so any source of Timer objects can stand behind it.
 */
package com.bitmovin.player.playback.latency.timer

import java.util.Timer

/**
 * Hands out the timers that live services run their periodic tasks on. Each caller owns the timer
 * it gets and cancels it.
 */
interface TimerProvider {
    fun getTimer(): Timer
}
