package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode

/**
 * Events about the player as a whole.
 */
sealed class PlayerEvent : Event {
    class Error(override val code: PlayerErrorCode, override val message: String, val data: Any? = null) :
        PlayerEvent(), ErrorEvent

    class PictureInPictureEnter : PlayerEvent()
}
