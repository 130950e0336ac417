/*
 * Pairs a current value with a StateFlow of it; asFlow() returns that same flow, typed as a plain
 * Flow.
 */
package com.bitmovin.player.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A value of the store, read directly or observed through [flow].
 */
internal interface StateValue<T> {
    val value: T
    val flow: StateFlow<T>

    fun asFlow(): Flow<T> = flow
}
