/*
 * Keeps the store's remote volume and mute state in step with the Cast session's, in both
 * directions. Store changes to remoteVolume reach the session through processVolumeChange. Changes
 * made on the session arrive through castListener, which is attached each time remoteConnection
 * becomes Connected. They flow back through syncWithSession into store actions and Muted or
 * Unmuted events. Both flow collectors run in one scope from ScopeProvider. dispose cancels that
 * scope and detaches the listener from the current session.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.PlayerAction.MuteRemote
import com.bitmovin.player.state.PlayerAction.SetRemoteVolume
import com.bitmovin.player.state.PlayerAction.UnmuteRemote
import com.bitmovin.player.core.state.player.BufferStateValue
import com.bitmovin.player.core.state.player.VolumeState as Volume
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class CastVolumeController @Inject constructor(
    scopeProvider: ScopeProvider,
    private val stateStore: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val castContext: CastContext,
) : ResourceHandle {
    private val scope = scopeProvider.createScope()
    private var lastVolume: Volume? = null
    /**
     * Holds the session's mute flag as of the previous sync, so Muted or Unmuted is emitted only
     * on a transition. It starts as false, so the first sync with an already muted session emits
     * Muted.
     */
    private var wasMuted = false

    private val castListener = object : Cast.Listener() {
        override fun onVolumeChanged() {
            syncWithSession()
        }
    }

    init {
        // Once connected, listen to volume changes on the cast session and sync the current state
        stateStore.playerState.remoteConnection.flow
            .filter { it == BufferStateValue.Connected }
            .onEach {
                val castSession = CastUtils.getCastSession(castContext)
                // This runs on every Connected emission, so each new connection attaches the
                // listener to whichever session is current at that moment. The sync that follows
                // pulls the session's existing volume into the store right away, without waiting
                // for a change.
                castSession?.addCastListener(castListener)
                syncWithSession()
            }
            .launchIn(scope)

        stateStore.playerState.remoteVolume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
        CastUtils.getCastSession(castContext)?.removeCastListener(castListener)
    }

    private fun processVolumeChange(volumeState: Volume) {
        val castSession = CastUtils.getCastSession(castContext) ?: return

        // the volume has to be divided by 100 since it is expected to be a double between 0 and 1
        if (CastVolumeUtils.getVolume(castSession) != volumeState.volume) {
            try {
                // Example: a store volume of 50 is sent as 0.5. An IOException leaves the session
                // as it was, and the store keeps the new value.
                castSession.setVolume(volumeState.volume / 100.0)
            } catch (e: IOException) {
                // do nothing
            }
        }

        // The mute command is sent only when the session's flag differs from the store.
        if (castSession.isMute != volumeState.isMuted) {
            try {
                castSession.setMute(volumeState.isMuted)
            } catch (e: IOException) {
                // do nothing
            }
        }

        lastVolume = volumeState
    }

    private fun syncWithSession() {
        val castSession = CastUtils.getCastSession(castContext) ?: return
        // The store value is read at call time and is compared field by field against the session.
        val currentVolume = stateStore.playerState.remoteVolume.value
        dispatchVolumeChange(castSession, currentVolume)
        dispatchMuteChange(castSession, currentVolume)
    }

    private fun dispatchVolumeChange(castSession: CastSession, currentVolume: Volume) {
        // A store action is dispatched only on a mismatch, so a sync where both sides already
        // agree changes nothing.
        if (currentVolume.volume != CastVolumeUtils.getVolume(castSession)) {
            stateStore.dispatch(SetRemoteVolume(CastVolumeUtils.getVolume(castSession)))
        }
    }

    private fun dispatchMuteChange(castSession: CastSession, currentVolume: Volume) {
        // The old flag must be captured before it is overwritten. For example, if the old flag is
        // false and the session is now muted, wasMuted becomes true and Muted is emitted.
        val previouslyMuted = wasMuted
        wasMuted = castSession.isMute

        if (currentVolume.isMuted != castSession.isMute) {
            if (castSession.isMute) {
                stateStore.dispatch(MuteRemote)
            } else {
                stateStore.dispatch(UnmuteRemote)
            }
        }

        // The event depends only on the session's own transition, not on the store comparison
        // above. It therefore still fires when the store already matched, such as after a mute
        // that started from the store.
        if (wasMuted != previouslyMuted) {
            if (wasMuted) {
                eventEmitter.emit(PlayerEvent.Muted())
            } else {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }
    }
}
