/*
 * Sealed set of playhead states: a singleton idle value and two data classes. When expressions
 * over it are exhaustive, and equal moves compare equal by value.
 */
package com.bitmovin.player.core.state.playback

/**
 * What moves the playhead: nothing, a seek between source positions, or a time shift in seconds
 * relative to the live edge.
 */
sealed class PlayheadMode {
    object IdleEvent : PlayheadMode()

    data class AttachedEvent(
        val from: SourcePosition,
        val to: SourcePosition,
        val visibility: ScopeVisibility,
    ) : PlayheadMode()

    data class DetachedEvent(
        val currentTime: Double,
        val time: Double,
        val visibility: ScopeVisibility,
    ) : PlayheadMode()
}
