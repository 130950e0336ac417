/*
 * Ties the public EventEmitter and the CastEventEmitter to one set of primitives: emit,
 * emitNativeEvent, filter management, and on and off. The cast listener methods are final and
 * route through on and off, so a subclass implements only the primitives. Every registration path
 * therefore ends in the same subscription store.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.EventListener
import kotlin.reflect.KClass

/**
 * The player's internal event bus, carrying public and private events alike. While filters are
 * added, [emit] delivers only the events that every filter returns true for; [emitNativeEvent]
 * delivers regardless of the filters.
 */
abstract class InternalEventEmitter : EventEmitter<Event>(), CastEventEmitter<Event> {
    abstract infix fun emit(event: Event)

    abstract fun emitNativeEvent(event: Event)

    abstract fun addFilter(filter: (Event) -> Boolean)

    abstract fun removeFilter(filter: (Event) -> Boolean)

    /**
     * onPrivate and offPrivate are plain aliases of on and off; they do not check that an event is
     * private.
     */
    fun <T : Event> onPrivate(eventClass: KClass<T>, action: (T) -> Unit) = on(eventClass, action)

    fun <T : Event> offPrivate(action: (T) -> Unit) = off(action)

    /**
     * The listener's event type is erased, so it is offered every event and events of other types
     * are skipped.
     */
    final override fun <T : Event> addListener(eventListener: EventListener<T>) {
        @Suppress("UNCHECKED_CAST")
        val listener = eventListener as EventListener<Event>
        // Subscribed under Event::class, so this wrapper runs for every event. The catch spans the
        // whole onEvent call, so a ClassCastException raised inside the listener's own code also
        // ends there.
        on(Event::class) { event ->
            try {
                listener.onEvent(event)
            } catch (e: ClassCastException) {
                // An event of another type than the listener's.
            }
        }
    }

    final override fun <T : Event> addListener(eventClass: Class<T>, eventListener: EventListener<T>) =
        on(eventClass, eventListener)

    final override fun <T : Event> addListener(eventClass: KClass<T>, action: (T) -> Unit) = on(eventClass, action)

    /**
     * Delegates to off(action), which removes that function under every event class.
     */
    final override fun <T : Event> removeListener(action: (T) -> Unit) = off(action)
}
