/*
 * Two-value tag carried by both moving PlayheadMode variants.
 */
package com.bitmovin.player.core.state.playback

/**
 * Whether a playhead move was requested through the API and is announced by events.
 */
enum class ScopeVisibility {
    Public,
    Internal,
}
