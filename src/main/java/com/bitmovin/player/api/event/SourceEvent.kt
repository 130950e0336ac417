/*
 * Sealed set of per-source events: Load and Loaded carry the source concerned, and Error shares
 * ErrorEvent with PlayerEvent.Error.
 */
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.source.Source

/**
 * Events about one source of the playlist.
 */
sealed class SourceEvent : Event {
    class Error(override val code: SourceErrorCode, override val message: String, val data: Any? = null) :
        SourceEvent(), ErrorEvent

    /**
     * Does not implement ErrorEvent and uses its own code type, so handlers typed on ErrorEvent
     * never see warnings.
     */
    class Warning(val code: SourceWarningCode, val message: String) : SourceEvent()

    class Load(val source: Source) : SourceEvent()

    class Loaded(val source: Source) : SourceEvent()

    class Unloaded : SourceEvent()
}
