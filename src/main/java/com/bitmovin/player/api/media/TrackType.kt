/*
 * Track kinds; SubtitleTrack uses Text as its default type.
 */
package com.bitmovin.player.api.media

enum class TrackType {
    Audio,
    Video,
    Text,
}
