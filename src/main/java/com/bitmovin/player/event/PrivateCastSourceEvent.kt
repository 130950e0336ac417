package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

/**
 * Source events reported by the cast receiver.
 */
sealed class PrivateCastSourceEvent : Event {
    class SourceLoaded(val url: String) : PrivateCastSourceEvent()
}
