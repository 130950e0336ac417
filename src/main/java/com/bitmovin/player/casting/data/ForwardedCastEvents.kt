/*
 * Lookup from the event name a receiver sends to the internal event class. A name that is not
 * listed, including one with different casing, yields null from the map.
 */
package com.bitmovin.player.casting.data

import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.event.PrivateCastSourceEvent
import kotlin.reflect.KClass

/**
 * The receiver events sent back to the sender, by the receiver's event type.
 */
internal object ForwardedCastEvents {
    val eventTypes: Map<String, KClass<out PrivateCastEvent>> = mapOf(
        "sourceloaded" to PrivateCastSourceEvent.SourceLoaded::class,
    )
}
