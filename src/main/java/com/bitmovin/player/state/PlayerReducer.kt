/*
 * Reducer for player-wide state: separate local and remote VolumeState, the current playback
 * session, remote connection status, and the background and destroyed flags. Each PlayerAction
 * overwrites one of these values through toMutable. The Factory seeds only the local mute flag
 * from PlayerConfig.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.state.PlaybackHelper.toMutable
import com.bitmovin.player.core.state.player.BufferStateValue
import com.bitmovin.player.core.state.player.PlaybackSession
import com.bitmovin.player.core.state.player.VolumeState

internal class PlayerReducer(
    val localVolume: StateValue<VolumeState> = MutableValue(VolumeState(volume = 100, isMuted = false)),
    val remoteVolume: StateValue<VolumeState> = MutableValue(VolumeState(volume = 100, isMuted = false)),
    val playbackSession: StateValue<PlaybackSession?> = MutableValue(null),
    val remoteConnection: StateValue<BufferStateValue> = MutableValue(BufferStateValue.Disconnected),
    val isAppInBackground: StateValue<Boolean> = MutableValue(false),
    val isDestroyed: StateValue<Boolean> = MutableValue(false),
) : Reducer<PlayerAction>() {

    override fun reduce(action: PlayerAction) {
        when (action) {
            is PlayerAction.SetLocalVolume -> {
                // The mute flag is decided from the raw requested volume before clamping: a
                // positive volume unmutes, while 0 or a negative value keeps the current flag. For
                // example, when muted at 40, SetLocalVolume(150) gives volume 100 and unmuted, and
                // SetLocalVolume(-5) gives volume 0 and still muted.
                val isMuted = if (action.volume > 0) false else localVolume.value.isMuted
                localVolume.toMutable().value = localVolume.value.copy(
                    volume = action.volume.coerceIn(0..100),
                    isMuted = isMuted,
                )
            }
            is PlayerAction.SetRemoteVolume -> {
                // Applies the same clamping and unmute rule as the local case, to remoteVolume
                // only.
                val isMuted = if (action.volume > 0) false else remoteVolume.value.isMuted
                remoteVolume.toMutable().value = remoteVolume.value.copy(
                    volume = action.volume.coerceIn(0..100),
                    isMuted = isMuted,
                )
            }
            is PlayerAction.MuteLocal -> {
                // Mute and unmute only flip the flag and keep the stored volume, so unmuting
                // brings back the previous level.
                localVolume.toMutable().value = localVolume.value.copy(isMuted = true)
            }
            is PlayerAction.MuteRemote -> {
                remoteVolume.toMutable().value = remoteVolume.value.copy(isMuted = true)
            }
            is PlayerAction.UnmuteLocal -> {
                localVolume.toMutable().value = localVolume.value.copy(isMuted = false)
            }
            is PlayerAction.UnmuteRemote -> {
                remoteVolume.toMutable().value = remoteVolume.value.copy(isMuted = false)
            }
            is PlayerAction.StartPlaybackSession -> {
                // Only the session is stored here; the playback and playhead resets listed in this
                // action's actions are SourceActions meant for SourceReducer.
                playbackSession.toMutable().value = action.playbackSession
            }
            is PlayerAction.EndPlaybackSession -> {
                playbackSession.toMutable().value = null
            }
            is PlayerAction.SetAppInBackground -> {
                isAppInBackground.toMutable().value = action.isAppInBackground
            }
            is PlayerAction.SetRemoteConnection -> {
                remoteConnection.toMutable().value = action.remoteConnection
            }
            is PlayerAction.Destroy -> {
                // Only sets the flag; no other state is reset.
                isDestroyed.toMutable().value = true
            }
        }
    }

    companion object Factory {
        fun create(
            playerConfig: PlayerConfig,
        ): PlayerReducer {
            // Only the local volume reads the config; the remote volume and the other values keep
            // their constructor defaults.
            return PlayerReducer(
                localVolume = MutableValue(
                    VolumeState(volume = 100, isMuted = playerConfig.playbackConfig.isMuted),
                ),
            )
        }
    }
}
