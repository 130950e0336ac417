/*
 * Holds a source window's six timing values with value semantics: equals and hashCode both read
 * the fields list, so equal items always hash alike. withOffset rebuilds an item with new session
 * start times and keeps it live or not live.
 */
package com.bitmovin.player.latency

/**
 * The timing of a source's window, in milliseconds: its start in the media timeline and the start
 * of the session in the media's and in local time. Equal when all fields are equal.
 */
internal open class SourceItem(
    @get:JvmName("getWindowStartTimeMs") val windowStartTime: Long,
    val sessionStartTime: Long,
    val localSessionStartTime: Long,
    val areStartTimesSynthesized: Boolean,
    val duration: Long,
    val elapsedRealTimeEpochOffset: Long?,
) {
    /**
     * Rebuilt on every read, so each equals or hashCode call allocates a new list.
     */
    private val fields
        get() = listOf(
            windowStartTime,
            sessionStartTime,
            localSessionStartTime,
            areStartTimesSynthesized,
            duration,
            elapsedRealTimeEpochOffset,
        )

    /**
     * The same window counted in another session: only the two session start times change.
     */
    fun withOffset(sessionStartTime: Long, localSessionStartTime: Long): SourceItem = if (this is LiveWindowInformation) {
        LiveWindowInformation(
            windowStartTime,
            sessionStartTime,
            localSessionStartTime,
            areStartTimesSynthesized,
            duration,
            elapsedRealTimeEpochOffset,
            defaultPositionInWindow,
        )
    } else {
        // Every item that is not a LiveWindowInformation, whatever its class, comes back as a
        // VodWindowInfo.
        VodWindowInfo(
            windowStartTime,
            sessionStartTime,
            localSessionStartTime,
            areStartTimesSynthesized,
            duration,
            elapsedRealTimeEpochOffset,
        )
    }

    /**
     * Ignores the runtime class and defaultPositionInWindow, so a live item and a non-live item
     * with the same six fields are equal here.
     */
    override fun equals(other: Any?): Boolean = other is SourceItem && fields == other.fields

    override fun hashCode(): Int = fields.hashCode()
}
