package com.bitmovin.player.casting

import android.content.Context

/**
 * Process-wide cast state. The host activity hands itself over through [updateContext] so that
 * cast dialogs can be shown on it.
 */
class BitmovinCastManager private constructor() {
    var context: Context? = null
        private set

    fun updateContext(context: Context) {
        this.context = context
    }

    companion object {
        private val instance = BitmovinCastManager()

        @JvmStatic
        fun getInstance(): BitmovinCastManager = instance
    }
}
