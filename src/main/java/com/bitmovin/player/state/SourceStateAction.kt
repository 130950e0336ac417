/*
 * Actions for SourceLoadingReducer, each naming its target source by sourceId; the subclasses
 * override sourceId so it takes part in data-class equality and toString.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.latency.SourceItem

internal sealed class SourceStateAction(open val sourceId: String) : Action() {
    internal data class SetLoadingState(
        override val sourceId: String,
        val loadingState: LoadingState,
    ) : SourceStateAction(sourceId)

    internal data class SetWindowInformation(
        override val sourceId: String,
        val windowInformation: SourceItem,
    ) : SourceStateAction(sourceId)
}
