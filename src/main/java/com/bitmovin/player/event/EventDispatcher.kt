/*
 * Keeps one flat list of subscriptions, each pairing an event class with either an EventListener
 * or a Kotlin function, plus a list of filter predicates. emit consults the filters, then
 * emitNativeEvent walks the subscriptions and finally forwards the event to the target emitters.
 * Copy-on-write lists let an emission iterate a snapshot while registration changes the live list.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * Delivers each event on the emitting thread to the listeners of every type it is an instance of,
 * in registration order, then emits it on to each of [targets]. Listeners may be added and removed
 * while an event is delivered; they take effect with the next event.
 */
class EventDispatcher(private vararg val targets: InternalEventEmitter) : InternalEventEmitter() {
    /**
     * The listener is stored untyped so both kinds fit one list; emitNativeEvent tells them apart
     * with an is check.
     */
    private class Subscription(val eventClass: Class<*>, val listener: Any)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val filters = CopyOnWriteArrayList<(Event) -> Boolean>()

    override fun emit(event: Event) {
        /**
         * all on an empty list is true, so with no filters every event passes. The first filter
         * returning false stops evaluation and drops the event, for targets too.
         */
        if (filters.all { it(event) }) emitNativeEvent(event)
    }

    @Suppress("UNCHECKED_CAST")
    override fun emitNativeEvent(event: Event) {
        for (subscription in subscriptions) {
            // isInstance also matches subclasses, so an Event::class subscription receives
            // everything. A listener registered under two overlapping classes runs twice for one
            // event.
            if (!subscription.eventClass.isInstance(event)) continue
            when (val listener = subscription.listener) {
                is EventListener<*> -> (listener as EventListener<Event>).onEvent(event)
                else -> (listener as (Event) -> Unit)(event)
            }
        }
        // Targets receive emit, not emitNativeEvent, so each target's own filters still apply.
        targets.forEach { it.emit(event) }
    }

    override fun addFilter(filter: (Event) -> Boolean) {
        filters.add(filter)
    }

    override fun removeFilter(filter: (Event) -> Boolean) {
        filters.remove(filter)
    }

    override fun <T : Event> on(eventClass: KClass<T>, action: (T) -> Unit) {
        subscriptions.add(Subscription(eventClass.java, action))
    }

    override fun <T : Event> on(eventClass: Class<T>, eventListener: EventListener<in T>) {
        subscriptions.add(Subscription(eventClass, eventListener))
    }

    override fun <T : Event> off(eventClass: KClass<T>, action: (T) -> Unit) {
        // Matching uses equals on the function, so only the same function object passed to on is
        // removed; a separately written identical lambda is not.
        subscriptions.removeAll { it.eventClass == eventClass.java && it.listener == action }
    }

    override fun <T : Event> off(action: (T) -> Unit) {
        subscriptions.removeAll { it.listener == action }
    }

    override fun off(eventListener: EventListener<*>) {
        subscriptions.removeAll { it.listener == eventListener }
    }
}
