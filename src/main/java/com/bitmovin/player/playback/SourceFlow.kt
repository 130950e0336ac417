/*
 * Helpers for playback code: one tells whether a PlayheadMode event is internal by its type and
 * visibility, the other suspends until the source loading reducer publishes window information and
 * hands it to a callback.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.playback.ScopeVisibility
import com.bitmovin.player.latency.SourceItem
import com.bitmovin.player.state.SourceLoadingReducer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

/**
 * IdleEvent always counts as internal; attached and detached events count only when their
 * visibility is Internal.
 */
internal fun PlayheadMode.isInternal(): Boolean = when (this) {
    is PlayheadMode.IdleEvent -> true
    is PlayheadMode.AttachedEvent -> visibility == ScopeVisibility.Internal
    is PlayheadMode.DetachedEvent -> visibility == ScopeVisibility.Internal
}

/**
 * Runs [block] with the first window information of [reducer] that is not null, at most once. Returns only
 * after that item arrives or the upstream flow ends.
 */
internal suspend fun awaitWindowInformation(reducer: SourceLoadingReducer, block: (SourceItem) -> Unit) {
    // Nulls are dropped before take(1), so a null item never ends the wait; take then cancels the
    // collection after the first real item.
    reducer.windowInformation.asFlow().filterNotNull().take(1).collect { block(it) }
}
