/*
 * Declares how cast listeners subscribe to events of type E, by Class, by KClass or by bare
 * listener. Removal is by the function alone, so it applies whatever event class it was added
 * with.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import kotlin.reflect.KClass

/**
 * Subscription surface of the cast channel's events. A listener added without an event class gets
 * the events its type accepts.
 */
interface CastEventEmitter<E : Event> {
    fun <T : E> addListener(eventListener: EventListener<T>)

    fun <T : E> addListener(eventClass: Class<T>, eventListener: EventListener<T>)

    fun <T : E> addListener(eventClass: KClass<T>, action: (T) -> Unit)

    fun <T : E> removeListener(action: (T) -> Unit)
}
