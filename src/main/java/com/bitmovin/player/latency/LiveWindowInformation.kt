/*
 * Live window information: a SourceItem with an optional default position inside the window.
 * equals, hashCode and toString are overridden so that this extra field counts alongside the
 * fields handled by SourceItem. Two instances are therefore equal only when the superclass fields
 * and the default position both match.
 */
package com.bitmovin.player.latency

/**
 * Window information of a live source.
 *
 * @param defaultPositionInWindow The default position within the window, if known.
 */
internal class LiveWindowInformation(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    elapsedRealTimeEpochOffset: Long?,
    val defaultPositionInWindow: Long?,
) : SourceItem(
    windowStartTime,
    sessionStartTime,
    localSessionStartTime,
    areStartTimesSynthesized,
    duration,
    elapsedRealTimeEpochOffset,
) {

    @Suppress("ReturnCount")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveWindowInformation) return false
        // SourceItem compares the shared timing fields. Only the extra field is checked here, and
        // two null positions are treated as equal.
        if (!super.equals(other)) return false

        if (defaultPositionInWindow != other.defaultPositionInWindow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null position contributes 0, so this agrees with equals, where two nulls are equal.
        result = 31 * result + (defaultPositionInWindow?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveWindowInformation(" +
            "windowStartTime=$windowStartTime, " +
            "sessionStartTime=$sessionStartTime, " +
            "localSessionStartTime=$localSessionStartTime, " +
            "areStartTimesSynthesized=$areStartTimesSynthesized, " +
            "duration=$duration, " +
            "defaultPositionInWindow=$defaultPositionInWindow, " +
            "elapsedRealTimeEpochOffset=$elapsedRealTimeEpochOffset" +
            ")"
    }
}
