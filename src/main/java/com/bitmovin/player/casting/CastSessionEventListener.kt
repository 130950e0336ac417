/*
 * Turns Cast framework session lifecycle callbacks into remote connection state and player events.
 * The starting, ending and ended callbacks each first dispatch a SetRemoteConnection action to the
 * PlayerStore and then emit an event, in that order. The started callback works differently: it
 * hands the session to handleCastSession together with the emitter, the messaging service and the
 * store.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.playback.handleCastSession
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.PlayerAction.SetRemoteConnection
import com.bitmovin.player.core.state.player.BufferStateValue
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivatePlayerEvent
import com.google.android.gms.cast.framework.CastSession
import javax.inject.Inject

/**
 * Listener for events concerning the [CastSession].
 */
internal class CastSessionEventListener @Inject constructor(
    private val stateStore: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val castMessagingService: CastMessagingService,
) : BaseCastSessionListener() {
    override fun onSessionStarting(castSession: CastSession?) {
        stateStore.dispatch(SetRemoteConnection(BufferStateValue.Connecting))

        // The payload carries 0.0 and the device's friendly name, which is null when either the
        // session or its device is null.
        eventEmitter emit PlayerEvent.CastWaitingForDevice(
            CastPayload(
                0.0,
                castSession?.castDevice?.friendlyName,
            ),
        )
    }

    override fun onSessionEnding(castSession: CastSession?) {
        stateStore.dispatch(SetRemoteConnection(BufferStateValue.Disconnecting))

        eventEmitter emit PrivatePlayerEvent.CastStopping
    }

    /**
     * The error code is ignored, so Disconnected is dispatched and CastStopped is emitted the same
     * way for a clean end and a failed one.
     */
    override fun onSessionEnded(castSession: CastSession?, error: Int) {
        stateStore.dispatch(SetRemoteConnection(BufferStateValue.Disconnected))

        eventEmitter emit PlayerEvent.CastStopped()
    }

    override fun onSessionStarted(castSession: CastSession?, sessionId: String?) {
        // A null session is skipped, and this method itself dispatches no connection state.
        castSession?.let {
            castSession.handleCastSession(eventEmitter, castMessagingService, stateStore)
        }
    }
}
