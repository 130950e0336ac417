/*
 * Reacts to each playhead mode published by the store by seeking ExoPlayer and emitting player
 * events. A public attached mode emits Seek and seeks to a window index plus a time. A public
 * detached mode emits TimeShift and seeks to a position adjusted for the live window. Both are
 * remembered, so that the following idle mode emits the matching Seeked or TimeShifted. Non-public
 * modes seek without any events. Cancelling the scope in dispose ends the collection.
 */
package com.bitmovin.player.latency

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.findWindowIndex
import com.bitmovin.player.latency.AdjustedPositionCalculator.getAdjustedPosition
import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.playback.ScopeVisibility
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.toMillis
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlayheadModeProcessor @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val exoPlayer: ExoPlayerWrapper,
) : ResourceHandle {
    /**
     * The pending public operation. It stays null when none is pending and is cleared on idle.
     */
    private var playheadMode: PlayheadMode? = null
    private val scope = scopeProvider.createScope()

    init {
        store.state.playheadMode.asFlow()
            .onEach(::processPlayheadModeChange)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processPlayheadModeChange(mode: PlayheadMode) {
        when (mode) {
            is PlayheadMode.AttachedEvent -> {
                // Only public modes are recorded and announced. A non-public seek still moves the
                // player below but produces no Seek or Seeked events.
                if (mode.visibility == ScopeVisibility.Public) {
                    playheadMode = mode
                    eventEmitter.emit(createSeekEvent(mode))
                }
                // Throws IllegalStateException when the target source has no window in the current
                // timeline, so no seek happens.
                val targetWindowIndex = exoPlayer.timeline.findWindowIndex(mode.to.sourceId)
                    ?: error("No window index found for seek target ${mode.to}")
                exoPlayer.seekTo(targetWindowIndex, mode.to.time.toMillis())
            }
            is PlayheadMode.DetachedEvent -> {
                if (mode.visibility == ScopeVisibility.Public) {
                    playheadMode = mode
                    eventEmitter.emit(createTimeShiftEvent(mode))
                }
                val currentSourceId = store.state.activeSourceId.value
                val sourceStore = store.getReducer<SourceLoadingReducer>(currentSourceId)

                // Requires the active source to have live window information; otherwise the cast
                // throws and the time shift is not performed.
                val windowInformation = sourceStore.windowInformation.value as LiveWindowInformation
                // Converts the time shift target into a player position for the current source
                // type, then seeks within the current window.
                val targetPosition = getAdjustedPosition(
                    windowInformation,
                    mode.time,
                    sourceProvider.currentSource.config.type,
                )
                exoPlayer.seekTo(targetPosition.toMillis())
            }
            is PlayheadMode.IdleEvent -> {
                // Emits the completion event that matches the pending public operation. If nothing
                // public was pending, nothing is emitted.
                when (playheadMode) {
                    is PlayheadMode.AttachedEvent -> {
                        eventEmitter.emit(PlayerEvent.Seeked())
                    }
                    is PlayheadMode.DetachedEvent -> {
                        eventEmitter.emit(PlayerEvent.TimeShifted())
                    }
                    else -> {}
                }

                // Clearing the pending mode prevents a later idle from emitting the same
                // completion event again.
                playheadMode = null
            }
        }
    }

    /**
     * Both ends are resolved through getSourceById, so the event names the origin source and the
     * target source.
     */
    private fun createSeekEvent(mode: PlayheadMode.AttachedEvent) =
        PlayerEvent.Seek(
            SeekPosition(sourceProvider.getSourceById(mode.from.sourceId), mode.from.time),
            SeekPosition(sourceProvider.getSourceById(mode.to.sourceId), mode.to.time),
        )

    private fun createTimeShiftEvent(mode: PlayheadMode.DetachedEvent) =
        PlayerEvent.TimeShift(
            mode.currentTime,
            mode.time,
        )
}
