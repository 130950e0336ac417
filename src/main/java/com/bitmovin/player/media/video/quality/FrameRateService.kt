/*
 * Exposes the current video frame rate as a non-null Float and is disposable.
 */
package com.bitmovin.player.media.video.quality

import com.bitmovin.player.playback.ResourceHandle

internal interface FrameRateService : ResourceHandle {
    val currentVideoFrameRate: Float
}
