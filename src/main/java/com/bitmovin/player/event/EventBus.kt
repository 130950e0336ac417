/*
 * Wraps an EventDispatcher and moves every emission onto the handler's thread, while filter and
 * listener registration go straight to the dispatcher on the caller's thread. Since the dispatcher
 * calls listeners on the emitting thread, listeners here always run on the handler's looper.
 */
package com.bitmovin.player.event

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import kotlin.reflect.KClass

/**
 * The player's event bus. Events emitted on the handler's thread are delivered at once; events
 * emitted on any other thread are posted to it.
 */
internal class EventBus(private val handler: Handler) : InternalEventEmitter() {
    private val dispatcher = EventDispatcher()

    override fun emit(event: Event) = deliver { dispatcher.emit(event) }

    override fun emitNativeEvent(event: Event) = deliver { dispatcher.emitNativeEvent(event) }

    override fun addFilter(filter: (Event) -> Boolean) = dispatcher.addFilter(filter)

    override fun removeFilter(filter: (Event) -> Boolean) = dispatcher.removeFilter(filter)

    override fun <T : Event> on(eventClass: KClass<T>, action: (T) -> Unit) = dispatcher.on(eventClass, action)

    override fun <T : Event> on(eventClass: Class<T>, eventListener: EventListener<in T>) =
        dispatcher.on(eventClass, eventListener)

    override fun <T : Event> off(eventClass: KClass<T>, action: (T) -> Unit) = dispatcher.off(eventClass, action)

    override fun <T : Event> off(action: (T) -> Unit) = dispatcher.off(action)

    override fun off(eventListener: EventListener<*>) = dispatcher.off(eventListener)

    private fun deliver(block: () -> Unit) {
        // Compares loopers, not threads. On the handler's looper the block runs at once, so all
        // listeners finish before emit returns. Elsewhere post queues it, emit returns
        // immediately, and queued events are delivered in the order posted.
        if (Looper.myLooper() == handler.looper) block() else handler.post(block)
    }
}
