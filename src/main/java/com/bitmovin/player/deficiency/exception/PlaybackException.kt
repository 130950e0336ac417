/*
 * Two exception kinds that wrap a ready source or player error event. The exception message is
 * taken from the event, and the sealed parent keeps handling exhaustive.
 */
package com.bitmovin.player.deficiency.exception

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

/**
 * Thrown when loading fails; carries the error event to report.
 */
sealed class PlaybackException(message: String) : Exception(message) {
    class Source(val event: SourceEvent.Error) : PlaybackException(event.message)

    class Player(val event: PlayerEvent.Error) : PlaybackException(event.message)
}
