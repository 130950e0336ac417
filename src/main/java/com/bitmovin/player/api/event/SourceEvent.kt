package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode

/**
 * Events about one source of the playlist.
 */
sealed class SourceEvent : Event {
    class Error(override val code: SourceErrorCode, override val message: String, val data: Any? = null) :
        SourceEvent(), ErrorEvent
}
