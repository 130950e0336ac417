package com.bitmovin.player.latency

import com.bitmovin.player.casting.PlayerState

/**
 * Returns true if there is no previous state or if the current time or the duration
 * differ between [oldPlayerState] and [currentPlayerState].
 */
internal fun hasPlayerStateChanged(currentPlayerState: PlayerState, oldPlayerState: PlayerState?): Boolean {
    return isPositionOrDurationChanged(
        currentPlayerState = currentPlayerState,
        oldPlayerState = oldPlayerState,
    )
}

private fun isPositionOrDurationChanged(currentPlayerState: PlayerState, oldPlayerState: PlayerState?): Boolean {
    // A missing previous state counts as a change. Changes to timeShift or maxTimeShift alone do
    // not count.
    return oldPlayerState == null ||
        oldPlayerState.currentTime != currentPlayerState.currentTime ||
        oldPlayerState.duration != currentPlayerState.duration
}
