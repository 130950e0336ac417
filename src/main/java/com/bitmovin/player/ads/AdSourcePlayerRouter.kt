/*
 * Sends each break to the player registered for its source type, and sends transport controls to
 * whichever player currently reports a running break.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSourceType

/**
 * Plays each item with the player of its first source's type; controls go to the player whose
 * break runs.
 */
internal class AdSourcePlayerRouter(private val players: Map<AdSourceType, AdSourcePlayer>) : AdSourcePlayer {
    /**
     * Recomputed on every access; if several players reported isAd, the first in the map's
     * iteration order wins.
     */
    private val current: AdSourcePlayer?
        get() = players.values.firstOrNull { it.isAd }

    override val isAd: Boolean
        get() = current != null

    override fun playAd(scheduledAdItem: ScheduledAdItem, onFinished: () -> Unit) {
        // A null source, or a type with no registered player, finishes the break at once, so the
        // scheduler's queue keeps moving.
        players[scheduledAdItem.source?.type]?.playAd(scheduledAdItem, onFinished) ?: onFinished()
    }

    override fun play() {
        current?.play()
    }

    override fun pause() {
        current?.pause()
    }

    override fun skip() {
        current?.skip()
    }

    override fun release() {
        players.values.forEach(AdSourcePlayer::release)
    }
}
