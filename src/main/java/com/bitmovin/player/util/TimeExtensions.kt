/*
 * Kotlin shorthands over TimeUtils: milliseconds is the same conversion as toMillis, and
 * clampToPositive turns any negative input, such as -500, into 0.0.
 */
package com.bitmovin.player.util

/**
 * Seconds to milliseconds.
 */
fun Double.toMillis(): Long = TimeUtils.secondsToMillis(this)

val Double.milliseconds: Long
    get() = toMillis()

/**
 * Milliseconds to seconds.
 */
val Long.seconds: Double
    get() = TimeUtils.toSeconds(this)

/**
 * Milliseconds to seconds, at least 0.
 */
fun clampToPositive(millis: Long): Double = TimeUtils.toSeconds(millis.coerceAtLeast(0))
