package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

/**
 * Player events that stay inside the player.
 */
sealed class PrivatePlayerEvent : Event {
    /**
     * The cast session is ending; local playback takes over.
     */
    object CastStopping : PrivatePlayerEvent()
}
