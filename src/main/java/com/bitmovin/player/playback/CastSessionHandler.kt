/*
 * Records a connected cast session in the player store as a connected remote connection, then
 * emits a cast-started event with the device's friendly name.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.state.PlayerAction
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.player.BufferStateValue
import com.google.android.gms.cast.framework.CastSession

internal fun CastSession.handleCastSession(
    eventEmitter: InternalEventEmitter,
    castMessagingService: CastMessagingService,
    store: PlayerStore,
) {
    if (!isConnected) return

    store.dispatch(
        PlayerAction.SetRemoteConnection(
            BufferStateValue.Connected,
        ),
    )

    // Because also is used rather than let, the event is emitted even when castDevice is null, and
    // it then carries a null name.
    castDevice?.friendlyName.also {

        eventEmitter.emit(
            PlayerEvent.CastStarted(it),
        )
    }
}
