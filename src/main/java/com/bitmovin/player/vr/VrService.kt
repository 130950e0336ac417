/*
 * Ties the orientation handler and renderer holder to the player's lifecycle through
 * ResourceHandle; the event emitter, source repository and VR API are constructor parameters only,
 * not kept as fields.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.vr.orientation.OrientationHandler

/**
 * Holds the local player's VR parts for its lifetime. On dispose the gyroscope and touch control
 * stop and the renderer is let go without telling its listener.
 */
internal class VrService(
    eventEmitter: InternalEventEmitter,
    sourceRepository: SourceRepository,
    private val orientationHandler: OrientationHandler,
    vrApi: VrApi,
    private val vrRendererHolder: VrRendererHolder,
) : ResourceHandle {
    override fun dispose() {
        // Neither disable call is open, so even on a SensorProvider they only clear
        // OrientationHandler's flags, and a second dispose finds them already off.
        orientationHandler.disableGyroscope()
        orientationHandler.disableTouchControl()
        vrRendererHolder.rendererChangedListener = null
        vrRendererHolder.renderer = null
    }
}
