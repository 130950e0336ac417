/*
 * Events the cast receiver reports about a source; SourceLoaded carries the loaded URL.
 */
package com.bitmovin.player.event

/**
 * Source events reported by the cast receiver.
 */
sealed class PrivateCastSourceEvent : PrivateCastEvent() {
    class SourceLoaded(val url: String) : PrivateCastSourceEvent()
}
