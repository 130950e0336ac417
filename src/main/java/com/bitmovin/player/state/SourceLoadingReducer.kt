/*
 * Holds the loading state and window information for one source, created for a sourceId and
 * updated by SourceStateAction.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.latency.SourceItem
import com.bitmovin.player.state.PlaybackHelper.toMutable
import javax.inject.Inject

internal class SourceLoadingReducer(
    sourceId: String,
    val loadingState: StateValue<LoadingState> = MutableValue(LoadingState.Unloaded),
    val windowInformation: StateValue<SourceItem?> = MutableValue(null),
) : Reducer<SourceStateAction>(sourceId) {
    /**
     * Injectable constructor that starts the source as Unloaded, while windowInformation takes its
     * default of null.
     */
    @Inject
    constructor(sourceId: String) : this(sourceId, MutableValue(LoadingState.Unloaded))

    override fun reduce(action: SourceStateAction) {
        when (action) {
            is SourceStateAction.SetLoadingState -> {
                // Values are overwritten without checks, so any loading state may follow any
                // other.
                loadingState.toMutable().value = action.loadingState
            }
            is SourceStateAction.SetWindowInformation -> {
                windowInformation.toMutable().value = action.windowInformation
            }
        }
    }
}
