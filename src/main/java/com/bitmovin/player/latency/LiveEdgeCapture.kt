package com.bitmovin.player.latency

internal data class LiveEdgeCapture(
    val defaultPositionInSession: Long,
    val captureTimestamp: Long,
) {
    companion object {
        /**
         * Captures the default position of the window (or its end, if there is none) in session
         * positions, including the offset of the window information.
         */
        fun fromWindowInformation(windowInformation: LiveWindowInformation): LiveEdgeCapture {
            val offset = getOffset(windowInformation)
            // Example: defaultPositionInWindow null, duration 30000 and offset 5000 give
            // defaultPositionInSession 35000. With localSessionStartTime 1000, captureTimestamp is
            // 31000.
            return LiveEdgeCapture(
                defaultPositionInSession =
                    (windowInformation.defaultPositionInWindow ?: windowInformation.duration) + offset,
                captureTimestamp = windowInformation.localSessionStartTime + windowInformation.duration,
            )
        }
    }
}
