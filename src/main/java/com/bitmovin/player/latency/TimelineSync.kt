/*
 * Tracks the latest live window information of whichever source is active, paired with the clock
 * time at which it arrived. A coroutine in its own scope fills liveWindow from the store's flows.
 * getTimeOffset and getDrift only read it and return 0.0 while it is null, and dispose cancels
 * that scope.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.seconds
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Follows the live edge of the active source. Each live window information is captured with the
 * clock time it arrived at, and from then on the edge moves on in real time.
 */
internal class TimelineSync(
    private val store: PlayerStore,
    private val exoPlayer: ExoPlayerWrapper,
    private val clock: Clock,
    scopeProvider: ScopeProvider,
) : LiveClock {
    private val scope = scopeProvider.createScope()

    /**
     * Set by the collecting coroutine and read by callers on other threads. Each reader copies it
     * once, so the window and its timestamp always come from the same capture.
     */
    @Volatile
    private var liveWindow: Pair<LiveWindowInformation, Long>? = null

    init {
        scope.launch {
            // collectLatest cancels the previous source's collection on every id change, and
            // capture(null) drops the old window before the new source emits.
            store.state.activeSourceId.flow.collectLatest { sourceId ->
                capture(null)
                if (sourceId != null) {
                    store.getReducer<SourceLoadingReducer>(sourceId).windowInformation.flow.collect(::capture)
                }
            }
        }
    }

    private fun capture(windowInformation: SourceItem?) {
        liveWindow = (windowInformation as? LiveWindowInformation)?.let { it to clock.getCurrentTime() }
    }

    /**
     * Seconds the live edge has moved on since its window information arrived; 0 while not live.
     */
    override fun getTimeOffset(): Double {
        val (_, capturedAt) = liveWindow ?: return 0.0
        return (clock.getCurrentTime() - capturedAt).seconds
    }

    /**
     * The playhead's distance to the live edge's default position, in seconds: negative behind it.
     */
    override fun getDrift(): Double {
        val (windowInformation, capturedAt) = liveWindow ?: return 0.0
        // The edge is the captured default position plus the clock time since capture: 60000
        // captured at 1000 and read at 4000 gives 63000.
        val edgeInSession = LiveEdgeCapture.fromWindowInformation(windowInformation).defaultPositionInSession +
            clock.getCurrentTime() - capturedAt
        // Adding the window start's lead over the session start moves the window position into
        // session time. Position 58000 plus 2000 is 60000, a drift of -3000 before conversion.
        val positionInSession = exoPlayer.getCurrentPosition() + getOffset(windowInformation)
        return (positionInSession - edgeInSession).seconds
    }

    override fun dispose() {
        scope.cancel()
    }
}
