/*
 * Exposes the cast connection state and dialog actions to the player. The three state properties
 * read the shared BitmovinCastManager instance directly. Both actions post their work onto the
 * main handler and open the cast dialog.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.InternalEventEmitter
import javax.inject.Inject

class CastControllerImpl @Inject constructor(
    private val mainHandler: Handler,
    private val eventEmitter: InternalEventEmitter,
) : CastController {
    override val isCasting: Boolean
        get() = BitmovinCastManager.getInstance().isConnected

    override val isCastAvailable: Boolean
        get() = BitmovinCastManager.getInstance().isCastAvailable

    override val isConnecting: Boolean
        get() = BitmovinCastManager.getInstance().isConnecting

    /**
     * CastStart is emitted only when showDialog returns true; otherwise no event is sent.
     */
    override fun castVideo() {
        mainHandler.post {
            emitCastStart()
        }
    }

    override fun castStop() {
        mainHandler.post {
            showCastDialog()
        }
    }

    private fun emitCastStart() {
        if (BitmovinCastManager.getInstance().showDialog()) {
            eventEmitter.emit(PlayerEvent.CastStart())
        }
    }

    private fun showCastDialog() {
        BitmovinCastManager.getInstance().showDialog()
    }
}
