/*
 * Actions handled by PlayerReducer for volume, mute, playback session, background, remote
 * connection and destroy state.
 */
package com.bitmovin.player.state

import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayheadMode
import com.bitmovin.player.core.state.player.BufferStateValue
import com.bitmovin.player.core.state.player.PlaybackSession

internal sealed class PlayerAction : Action() {
    internal data class SetLocalVolume(val volume: Int) : PlayerAction()

    internal data class SetRemoteVolume(val volume: Int) : PlayerAction()

    internal object MuteLocal : PlayerAction()

    internal object MuteRemote : PlayerAction()

    internal object UnmuteLocal : PlayerAction()

    internal object UnmuteRemote : PlayerAction()

    internal data class StartPlaybackSession(
        val playbackSession: PlaybackSession,
    ) : PlayerAction() {
        /**
         * Overrides actions with SourceActions that reset playback to Initial, which canTransition
         * always permits, and reset the playhead mode to IdleEvent for the new session.
         */
        override val actions = listOf(
            SourceAction.PlaybackStateAction(PlaybackState.Initial),
            SourceAction.DispatchAction(PlayheadMode.IdleEvent),
        )
    }

    internal object EndPlaybackSession : PlayerAction() {
        /**
         * Applies the same reset as StartPlaybackSession and adds ClearActiveSource, so no source
         * stays active once the session ends.
         */
        override val actions = listOf(
            SourceAction.PlaybackStateAction(PlaybackState.Initial),
            SourceAction.DispatchAction(PlayheadMode.IdleEvent),
            SourceAction.ClearActiveSource,
        )
    }

    internal data class SetAppInBackground(val isAppInBackground: Boolean) : PlayerAction()

    /**
     * Remote connection status; PlayerStateUtils.activeVolume switches to the remote volume only
     * while this is Connected.
     */
    internal data class SetRemoteConnection(val remoteConnection: BufferStateValue) : PlayerAction()

    internal object Destroy : PlayerAction()
}
