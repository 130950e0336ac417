/*
 * A single-method interface, so Java lambdas convert to it directly.
 */
package com.bitmovin.player.api.event

/**
 * Listener form for Java callers; Kotlin callers pass functions.
 */
fun interface EventListener<E : Event> {
    fun onEvent(event: E)
}
