/*
 * Reports errors and warnings as events on the internal emitter. Every message is built by
 * createMessage, so reported text carries the code, its numeric value and the detail. reportError
 * picks the event type from the code's class, and warnings take the emit path.
 */
package com.bitmovin.player.deficiency

import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.InternalEventEmitter
import javax.inject.Inject

/**
 * Turns errors and warnings into player and source events. A source error code gives a
 * [SourceEvent.Error], any other a [PlayerEvent.Error].
 */
open class DeficiencyService @Inject constructor(private val eventEmitter: InternalEventEmitter) {
    /**
     * Example: a code that prints as C, has value 7 and comes with detail "timeout" gives "C (7):
     * timeout".
     */
    fun createMessage(code: DeficiencyCode, detail: String): String = "$code (${code.value}): $detail"

    fun reportError(code: DeficiencyCode, throwable: Throwable?, detail: String) {
        val message = createMessage(code, detail)
        // Any other DeficiencyCode falls back to PlayerErrorCode.General as the event code, while
        // the message still names the original code and value.
        eventEmitter.emit(
            when (code) {
                is SourceErrorCode -> SourceEvent.Error(code, message, throwable)
                is PlayerErrorCode -> PlayerEvent.Error(code, message, throwable)
                else -> PlayerEvent.Error(PlayerErrorCode.General, message, throwable)
            },
        )
    }

    /**
     * Builds the message the same way errors do, then takes the shared emit path.
     */
    fun addWarning(code: SourceWarningCode, detail: String) {
        emit(SourceEvent.Warning(code, createMessage(code, detail)))
    }

    fun emit(warning: SourceEvent.Warning) {
        eventEmitter.emit(warning)
    }
}
