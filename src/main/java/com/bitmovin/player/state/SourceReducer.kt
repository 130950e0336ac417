/*
 * Tracks the registered source IDs, the active source, the playback state and the playhead mode.
 * Playback changes are filtered through canTransition, and the active source must be one of the
 * registered IDs.
 */
package com.bitmovin.player.state

import com.bitmovin.player.state.PlaybackHelper.canTransition
import com.bitmovin.player.state.PlaybackHelper.toMutable
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayheadMode
import javax.inject.Inject

internal class SourceReducer(
    val sourceIds: StateValue<List<String>> = MutableValue(emptyList()),
    val activeSourceId: StateValue<String?> = MutableValue(null),
    val playback: StateValue<PlaybackState> = MutableValue(PlaybackState.Initial),
    val playheadMode: StateValue<PlayheadMode> = MutableValue(PlayheadMode.IdleEvent),
) : Reducer<SourceAction>() {
    @Inject
    constructor() : this(MutableValue(emptyList()))

    override fun reduce(action: SourceAction) {
        when (action) {
            is SourceAction.PlaybackStateAction -> {
                // Disallowed transitions are dropped silently; for example, Play while Stalled
                // leaves Stalled in place.
                if (playback.value.canTransition(action.playbackState)) {
                    playback.toMutable().value = action.playbackState
                }
            }
            is SourceAction.AddSource -> {
                // Appends even if the ID is already present, so the list can hold duplicates.
                sourceIds.toMutable().value = sourceIds.value + action.sourceId
            }
            is SourceAction.RemoveSource -> {
                // List minus removes only the first matching occurrence, and an absent ID leaves
                // the list unchanged.
                sourceIds.toMutable().value = sourceIds.value - action.sourceId
            }
            is SourceAction.SetActiveSource -> {
                // Throws IllegalArgumentException for an unregistered ID, leaving the previous
                // active source in place.
                require(sourceIds.value.contains(action.sourceId)) {
                    "Active source ID is not part of registered sources"
                }
                activeSourceId.toMutable().value = action.sourceId
            }
            is SourceAction.ClearActiveSource -> activeSourceId.toMutable().value = null
            is SourceAction.DispatchAction -> {
                playheadMode.toMutable().value = action.playheadMode
            }
        }
    }
}
