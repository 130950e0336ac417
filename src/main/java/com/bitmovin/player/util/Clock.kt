/*
 * Wraps SystemClock.elapsedRealtime, which counts from boot and keeps counting during deep sleep.
 */
package com.bitmovin.player.util

import android.os.SystemClock
import javax.inject.Inject

/**
 * A monotonic clock in milliseconds, for measuring intervals.
 */
class Clock @Inject constructor() {
    fun getCurrentTime(): Long = SystemClock.elapsedRealtime()
}
