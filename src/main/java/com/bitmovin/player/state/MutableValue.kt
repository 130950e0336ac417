/*
 * Keeps a MutableState in a MutableStateFlow exposed read-only; as StateFlow conflates, writing an
 * equal value notifies no collector.
 */
package com.bitmovin.player.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class MutableValue<T>(initialValue: T) : MutableState<T> {
    private val state = MutableStateFlow(initialValue)

    override val flow: StateFlow<T>
        get() = state

    override var value: T
        get() = state.value
        set(value) {
            state.value = value
        }
}
