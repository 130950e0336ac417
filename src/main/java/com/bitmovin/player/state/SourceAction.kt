/*
 * Defines the actions that source-level reducers receive through the store; because the class is
 * sealed, a when over SourceAction can be exhaustive.
 */
package com.bitmovin.player.state

import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayheadMode

internal sealed class SourceAction : Action() {
    internal data class PlaybackStateAction(val playbackState: PlaybackState) : SourceAction()

    internal data class DispatchAction(val playheadMode: PlayheadMode) : SourceAction()

    internal data class AddSource(val sourceId: String) : SourceAction()

    internal data class RemoveSource(val sourceId: String) : SourceAction()

    internal data class SetActiveSource(val sourceId: String) : SourceAction()

    /**
     * An object because it carries no data, so every dispatch shares one instance.
     */
    internal object ClearActiveSource : SourceAction()
}
