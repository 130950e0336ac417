/*
 * Points a start offset can be counted from: start or end.
 */
package com.bitmovin.player.api.source

enum class TimelineReferencePoint {
    Start,
    End,
}
