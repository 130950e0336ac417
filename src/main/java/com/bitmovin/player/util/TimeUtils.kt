/*
 * Holds no state; @JvmStatic lets Java call these as static methods, and both Long results
 * truncate toward zero.
 */
package com.bitmovin.player.util

/**
 * Conversions between seconds (Double) and milliseconds or microseconds (Long).
 */
object TimeUtils {
    @JvmStatic
    fun toSeconds(millis: Long): Double = millis / 1000.0

    @JvmStatic
    fun millisToSeconds(millis: Long): Double = toSeconds(millis)

    @JvmStatic
    fun usToSeconds(micros: Long): Double = micros / 1_000_000.0

    /**
     * 1.9999 s gives 1999 ms, not 2000, and -0.0015 s gives -1 ms.
     */
    @JvmStatic
    fun secondsToMillis(seconds: Double): Long = (seconds * 1000).toLong()

    @JvmStatic
    fun secondsToMicros(seconds: Double): Long = (seconds * 1_000_000).toLong()

    @JvmStatic
    fun msToUs(millis: Long): Long = millis * 1000
}
