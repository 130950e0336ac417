package com.bitmovin.player.playback

import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.latency.LiveWindowInformation
import com.bitmovin.player.latency.LiveWindowUtils
import com.bitmovin.player.latency.PositionProvider
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.playback.ScopeVisibility
import com.bitmovin.player.util.milliseconds
import com.bitmovin.player.util.seconds
import javax.inject.Inject

/**
 * Manages seeking behavior specifically for live streaming sources.
 *
 * The [LiveSeekController] adjusts seek positions to keep playback within the live window,
 * accounting for the synchronization offset and the maximum time shift.
 *
 * @property store The player store managing state updates.
 * @property sourceProvider Provides access to the current source information.
 * @property timeService Service that provides the synchronization offset and the maximum time shift.
 * @property playbackTimeService Service that provides the current playback position.
 */
class LiveSeekController @Inject constructor(
    private val store: PlayerStore,
    private val sourceProvider: SourceRepository,
    private val timeService: LatencyController,
    private val playbackTimeService: PositionProvider,
) : SeekListener {
    /**
     * Executes a live-adjusted seek operation.
     *
     * This method adjusts the target seek position based on live stream constraints,
     * ensuring playback remains within the live window.
     *
     * @param position The target playback position in seconds.
     * @param isPublic If `true`, the seek is reported as public;
     *                 otherwise, it is considered internal.
     */
    override fun seek(position: Double, isPublic: Boolean) {
        // With no current source id, or a window that is not a LiveWindowInformation, the seek is
        // dropped and nothing is dispatched.
        val liveWindowInfo = liveWindow ?: return
        val unboundPosition = getSeekTarget(liveWindowInfo, position)

        // Read before dispatching, so the event's "from" is the position before the seek.
        val from = playbackTimeService.getCurrentTime()

        val action = SourceAction.DispatchAction(
            PlayheadMode.DetachedEvent(
                currentTime = from,
                time = unboundPosition,
                visibility = if (isPublic) {
                    ScopeVisibility.Public
                } else {
                    ScopeVisibility.Internal
                },
            ),
        )

        store.dispatch(action)
    }

    /**
     * Computes the adjusted seek target within the live playback window.
     *
     * This method calculates the valid seek position based on:
     * - The current live window.
     * - The synchronization offset.
     * - The maximum allowed time shift.
     *
     * @param liveWindowInfo The current live streaming window.
     * @param unboundPosition The initially requested seek position.
     * @return The adjusted seek position within the allowed live boundaries.
     */
    private fun getSeekTarget(liveWindowInfo: LiveWindowInformation, unboundPosition: Double): Double {
        with(timeService) {
            val currentSyncOffset = syncOffset

            // A positive position is taken as absolute and becomes an offset from the live edge,
            // e.g. edge 100 s and position 90 give -10. Zero or negative is already an offset from
            // the edge.
            val overshootFromLiveEdge = if (unboundPosition > 0.0) {
                unboundPosition -
                    LiveWindowUtils.getLiveEdgeTime(liveWindowInfo, currentSyncOffset.milliseconds).seconds
            } else {
                unboundPosition
            }

            val maxTimeShift = getMaxTimeShift()

            // Offsets further behind than maxTimeShift are clamped, e.g. maxTimeShift -60 and
            // offset -90 give -60. Positive offsets are not limited here.
            val boundedOvershoot = overshootFromLiveEdge.coerceAtLeast(maxTimeShift)
            // The offset is added to the live-edge playback time, not to the live-edge time used
            // to compute it.
            val syncedPosition = LiveWindowUtils.getLiveEdgePlaybackTime(
                liveWindowInfo,
                currentSyncOffset.milliseconds,
            ).seconds + boundedOvershoot

            // Turns the synced time back into a position inside the window, using the source type.
            val absoluteSeekPosition = LiveWindowUtils.toWindowPosition(
                liveWindowInfo,
                syncedPosition,
                sourceProvider.currentSource.config.type,
            )

            return absoluteSeekPosition
        }
    }

    /**
     * Retrieves the currently active source's live window information.
     *
     * @return The live window information for the current source, or `null` if unavailable.
     */
    private val liveWindow: LiveWindowInformation?
        get() = store.state.activeSourceId.value?.let { sourceId ->
            (store.getReducer(SourceLoadingReducer::class, sourceId).windowInformation.value as? LiveWindowInformation)
        }
}
