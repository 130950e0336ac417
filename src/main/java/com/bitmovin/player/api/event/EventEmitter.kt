/*
 * Declares only the abstract subscribe and unsubscribe operations, each in a Kotlin function form
 * and a Java listener form; subclasses supply the storage and dispatch.
 */
package com.bitmovin.player.api.event

import kotlin.reflect.KClass

/**
 * Subscription surface shared by the player and its internal event emitters. A listener gets
 * every emitted event that is an instance of the type it subscribed to; `off` removes a function or
 * listener from every type it was added for, matched by equality.
 */
abstract class EventEmitter<E : Event> {
    abstract fun <T : E> on(eventClass: KClass<T>, action: (T) -> Unit)

    abstract fun <T : E> on(eventClass: Class<T>, eventListener: EventListener<in T>)

    abstract fun <T : E> off(eventClass: KClass<T>, action: (T) -> Unit)

    abstract fun <T : E> off(action: (T) -> Unit)

    abstract fun off(eventListener: EventListener<*>)

    /**
     * The reified type argument picks the class, so on<PlayerEvent.Ready> { } forwards to
     * on(PlayerEvent.Ready::class, action).
     */
    inline fun <reified T : E> on(noinline action: (T) -> Unit) = on(T::class, action)
}
