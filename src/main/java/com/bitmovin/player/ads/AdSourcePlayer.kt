/*
 * Common contract for the player of one ad source type, driven by the router and the scheduler: a
 * break starts through playAd, and play, pause and skip act on the break that is running.
 */
package com.bitmovin.player.ads

/**
 * Plays the ad breaks of one ad source type; [isAd] while one runs.
 */
internal interface AdSourcePlayer {
    val isAd: Boolean

    /**
     * Plays the item's break, then calls [onFinished], also when it could not play.
     */
    fun playAd(scheduledAdItem: ScheduledAdItem, onFinished: () -> Unit)

    fun play()

    fun pause()

    fun skip()

    fun release()

    /**
     * The ad player reported the ad's start before the ad SDK did.
     */
    fun onAdStarted() {}

    /**
     * The ad player reported the ad's end while the ad SDK had not reported its start.
     */
    fun onAdFinished() {}
}
