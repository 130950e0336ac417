/*
 * Combines the cast event emitter with ResourceHandle; subscribe and unsubscribe are default
 * methods that only forward to addListener and removeListener.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.event.CastEventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.playback.ResourceHandle
import kotlin.reflect.KClass

/**
 * The channel to the cast receiver: messages go out by type, and the receiver's state comes back
 * as private cast events.
 */
internal interface CastMessagingService : CastEventEmitter<PrivateCastEvent>, ResourceHandle {
    /**
     * type may be null, and the vararg args take any number of values of any type per message.
     */
    fun send(type: String?, vararg args: Any?)

    /**
     * Plays [to] on the receiver from [time] seconds.
     */
    fun seek(to: Source, time: Double)

    fun <E : PrivateCastEvent> subscribe(eventClass: KClass<E>, action: (E) -> Unit) =
        addListener(eventClass, action)

    fun <E : PrivateCastEvent> unsubscribe(action: (E) -> Unit) = removeListener(action)
}
