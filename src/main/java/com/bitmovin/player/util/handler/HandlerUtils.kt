/*
 * runOnHandler and execute run the block at once when called on the handler's own looper,
 * finishing before they return; from other threads the block is queued.
 */
package com.bitmovin.player.util.handler

import android.os.Handler
import android.os.Looper

object HandlerUtils {
    /**
     * Runs [block] right away on the handler's thread, otherwise posts it there.
     */
    @JvmStatic
    fun runOnHandler(handler: Handler, block: () -> Unit) {
        if (Looper.myLooper() == handler.looper) block() else post(handler, block)
    }

    @JvmStatic
    fun post(handler: Handler, block: () -> Unit) {
        // Always queues, even from the handler's own thread.
        handler.post(block)
    }
}

fun Handler.execute(block: () -> Unit) = HandlerUtils.runOnHandler(this, block)
