/*
 * Keeps one process-wide instance holding the last context given to updateContext, and derives its
 * connection flags from the shared CastContext's state on every read. Before updateContext runs,
 * context is null, so every flag reads as if no device were available and showDialog returns
 * false.
 */
package com.bitmovin.player.casting

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState

/**
 * Process-wide cast state. The host activity hands itself over through [updateContext] so that
 * cast dialogs can be shown on it.
 */
class BitmovinCastManager private constructor() {
    var context: Context? = null
        private set

    private var dialogManager: CastDialogManager? = null

    /**
     * Queried afresh on each access, never cached, so the flags always follow the current
     * CastContext state.
     */
    private val castState: Int
        get() = context?.let { CastContext.getSharedInstance(it).castState } ?: CastState.NO_DEVICES_AVAILABLE

    val isConnected: Boolean
        get() = castState == CastState.CONNECTED

    val isConnecting: Boolean
        get() = castState == CastState.CONNECTING

    /**
     * Connecting and connected both count as available; only NO_DEVICES_AVAILABLE gives false.
     */
    val isCastAvailable: Boolean
        get() = castState != CastState.NO_DEVICES_AVAILABLE

    fun updateContext(context: Context) {
        this.context = context
        // Replaces any earlier dialog manager, so later dialogs follow the newest context.
        dialogManager = CastDialogManager(context).apply {
            setRouteSelector(CastContext.getSharedInstance(context).mergedSelector)
        }
    }

    /**
     * Shows the route chooser, or the controller of the selected cast route, on the context given
     * to [updateContext]. False when no dialog was opened.
     */
    fun showDialog(): Boolean = dialogManager?.showDialog() ?: false

    companion object {
        private val instance = BitmovinCastManager()

        @JvmStatic
        fun getInstance(): BitmovinCastManager = instance
    }
}
