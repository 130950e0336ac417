/*
 * The four stream formats a SourceConfig can declare.
 */
package com.bitmovin.player.api.source

enum class SourceType {
    Dash,
    Hls,
    Smooth,
    Progressive,
}
