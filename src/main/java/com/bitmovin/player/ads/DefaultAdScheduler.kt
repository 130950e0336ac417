/*
 * Moves items from a waiting list to a due queue as content events arrive, and hands due items one
 * at a time to the ad source player. Play, time-changed and playback-finished events decide which
 * waiting items become due, and each break's finish callback starts the next one. Breaks launch on
 * the scheduler's own coroutine scope, which release cancels after unsubscribing.
 */
package com.bitmovin.player.ads

import android.view.ViewGroup
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.playback.isPlaying
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.ScopeProvider
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Loads each item when it is added and plays its break when it comes due: "pre" items on the
 * content's first play (at once if added while the content plays), "post" items when the content
 * finishes, the others once the content's time passes their offset. Breaks play one after another.
 */
internal class DefaultAdScheduler(
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    scopeProvider: ScopeProvider,
    private val timeService: LatencyController,
    private val adLoader: AdLoader,
    private val adPlayer: AdSourcePlayer,
    private var viewGroup: ViewGroup?,
) : AdScheduler, Ad {
    private val scope = scopeProvider.createScope("AdScheduler")
    /**
     * Items that are loading or loaded but not yet due; an item leaves only when a trigger picks
     * it or on release.
     */
    private val waiting = mutableListOf<ScheduledAdItem>()
    /**
     * Played first in, first out, in the order the items became due.
     */
    private val due = ArrayDeque<ScheduledAdItem>()
    /**
     * True while the ad player holds a break, so extra playNext launches only leave their items
     * queued.
     */
    private var breakRunning = false

    init {
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
        eventEmitter.on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
    }

    override fun addItem(scheduledAdItem: ScheduledAdItem) {
        adLoader.load(scheduledAdItem)
        waiting += scheduledAdItem
        // If the content is already playing, its Play event has passed, so "pre" items are
        // triggered now; other positions wait for their events.
        if (store.state.playback.value.isPlaying) trigger { it.adItem.position == PRE }
    }

    override fun release() {
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onTimeChanged)
        eventEmitter.off(::onPlaybackFinished)
        scope.cancel()
        (waiting + due).forEach { release(it) }
        waiting.clear()
        due.clear()
    }

    /**
     * A break pauses when the view group it shows in is taken away.
     */
    override fun onViewGroupsChanged(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        // Only losing the group pauses; gaining one or swapping one group for another leaves the
        // break running.
        if (viewGroup != null && newViewGroup == null) adPlayer.pause()
        viewGroup = newViewGroup
    }

    // The ad player's own play and time events pass during a break: they are not the content's.
    private fun onPlay(event: PlayerEvent.Play) {
        if (!adPlayer.isAd) trigger { it.adItem.position == PRE }
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        if (adPlayer.isAd) return
        // With a duration of 600, an item at "10%" becomes due once time reaches 60 and one at
        // "30" at time 30; "pre" and "post" items wait for their own events.
        trigger { it.adItem.position != PRE && it.adItem.position != POST && event.time >= it.calculateTimeOffset(timeService.duration) }
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        trigger { it.adItem.position == POST }
    }

    /**
     * Due breaks start once the event that made them due has reached every listener.
     */
    private fun trigger(isDue: (ScheduledAdItem) -> Boolean) {
        val items = waiting.filter(isDue)
        if (items.isEmpty()) return
        waiting -= items
        due += items
        scope.launch { playNext() }
    }

    private fun playNext() {
        // The finish callback clears the flag before it calls back in here, so due items chain
        // until the queue is empty.
        if (breakRunning) return
        val item = due.removeFirstOrNull() ?: return
        breakRunning = true
        adPlayer.playAd(item) {
            breakRunning = false
            playNext()
        }
    }

    private companion object {
        const val PRE = "pre"
        const val POST = "post"
    }
}
