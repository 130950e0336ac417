package com.bitmovin.player.latency

import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.findWindow
import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.state.SourceStateAction
import com.bitmovin.player.state.SourceStore
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import javax.inject.Inject

/**
 * Listens to timeline changes of the player, converts the window that belongs to the source
 * into window information and publishes it to the [SourceStore].
 * If window information was already known, the new one is aligned to its session start times.
 *
 * @param sourceId The id of the source to listen to.
 */
internal class WindowSourceListener @Inject constructor(
    private val sourceId: String,
    private val store: SourceStore,
    private val exoPlayer: ExoPlayerWrapper,
) : Player.Listener,
    ResourceHandle {

    init {
        // Registered on construction. dispose() must remove it, or timeline changes keep
        // dispatching for this source.
        exoPlayer.addListener(this)
    }

    override fun dispose() {
        exoPlayer.removeListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Read before dispatching, so the new window is aligned to the window known before this
        // timeline change.
        val previousWindowInfo = store.getReducer<SourceLoadingReducer>(sourceId).windowInformation.value

        val window = timeline.findWindow(sourceId)
        // Placeholder windows and timelines without this source leave the stored information
        // unchanged.
        if (window == null || window.isPlaceholder) return

        val newWindowInfo = WindowInfoMapper.toWindowInfo(window)

        store.dispatch(
            action = SourceStateAction.SetWindowInformation(
                sourceId = sourceId,
                windowInformation = if (previousWindowInfo != null) {
                    // Keeps the first known session start times across updates, so positions stay
                    // comparable between timelines.
                    newWindowInfo.withOffset(
                        previousWindowInfo.sessionStartTime,
                        previousWindowInfo.localSessionStartTime,
                    )
                } else {
                    newWindowInfo
                },
            ),
        )
    }
}
