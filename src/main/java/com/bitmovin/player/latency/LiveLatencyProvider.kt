/*
 * Computes the current time and the playback time offsets of the current live source from the
 * player store, the source repository and ExoPlayer. Window information is read from the source's
 * SourceLoadingReducer, and only live window information counts for the offsets. getCurrentTime
 * picks its value by the store's playhead mode, so the result depends on which seek or time shift
 * is in progress.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.latency.LiveOffsetCalculator.getLiveOffset
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.util.clampToPositive
import javax.inject.Inject

internal class LiveLatencyProvider @Inject constructor(
    private val store: PlayerStore,
    private val sourceProvider: SourceRepository,
    private val exoPlayer: ExoPlayerWrapper,
) : PositionProvider {

    /**
     * Null when there is no current source, no window information yet, or the window information
     * is not live.
     */
    private val currentSourceInfo: Pair<LiveWindowInformation, SourceType?>?
        get() {
            val source = sourceProvider.currentSourceOrNull ?: return null
            val sourceStore = store.getReducer<SourceLoadingReducer>(source.id)

            return sourceStore.windowInformation.value?.let {
                if (it !is LiveWindowInformation) return@let null

                // This return exits the getter itself rather than the let block, so the pair goes
                // straight to the caller.
                return Pair(it, source.config.type)
            }
        }

    override fun getCurrentTime(): Double {
            val source = sourceProvider.currentSourceOrNull ?: return 0.0
            // During an attached seek it reports the seek origin, but only if that origin belongs
            // to the current source. During a time shift it reports the mode's current time, and
            // when idle it converts ExoPlayer's position with getLiveOffset.
            return when (val playheadMode = store.state.playheadMode.value) {
                is PlayheadMode.AttachedEvent ->
                    if (playheadMode.from.sourceId != source.id) 0.0 else playheadMode.from.time
                is PlayheadMode.DetachedEvent -> playheadMode.currentTime
                is PlayheadMode.IdleEvent -> {
                    val sourceStore = store.getReducer<SourceLoadingReducer>(source.id)
                    sourceStore.windowInformation.value?.let { windowInformation ->
                        getLiveOffset(
                            windowInformation,
                            exoPlayer.currentPosition,
                            source.config.type,
                        )
                    } ?: 0.0
                }
            }
        }
    /**
     * Window start minus session start minus the offset, passed through clampToPositive. For
     * example, windowStartTime 10000, sessionStartTime 4000 and offset 1000 give 5000.
     */
    override fun getPlaybackTimeOffsetToRelativeTime(): Double {
            val (info, type) = currentSourceInfo ?: return 0.0
            val offset = getOffset(info, 0L, type)
            return clampToPositive(info.windowStartTime - info.sessionStartTime - offset)
        }
    /**
     * Same as above, but session start is not subtracted, so the value stays on the absolute time
     * base. With windowStartTime 10000 and offset 1000 it gives 9000.
     */
    override fun getPlaybackTimeOffsetToAbsoluteTime(): Double {
            val (info, type) = currentSourceInfo ?: return 0.0
            val offset = getOffset(info, 0L, type)
            return clampToPositive(info.windowStartTime - offset)
        }
}
