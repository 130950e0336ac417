/*
 * Implements the player's VR API as a thin facade over the injected OrientationHandler. Viewing
 * direction, change threshold, event interval and orientation providers are read and written
 * through bound property references to it, and the gyroscope and touch toggles become enable or
 * disable calls on it. A renderer is handed to VrRendererHolder. Only the stereo flag is stored
 * here, and changing it emits a VrStereoChanged event.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.vr.orientation.OrientationHandler
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * Provides access to the virtual reality features of the player.
 */
internal class DefaultVrApi @Inject constructor(
    private val eventEmitter: InternalEventEmitter,
    private val orientationHandler: OrientationHandler,
    private val vrRendererHolder: VrRendererHolder
) : VrApi {

    override fun isStereo(): Boolean = stereo
    /**
     * Assignment goes through the observable delegate declared at the bottom, so only an actual
     * change of value emits an event.
     */
    override fun setStereo(value: Boolean) {
        stereo = value
    }

    /**
     * Get and set act on the handler's live property at call time; nothing is cached in this
     * class.
     */
    override fun getViewingDirection(): ViewingDirection? = viewingDirection.get()
    override fun setViewingDirection(value: ViewingDirection?) = viewingDirection.set(value)

    override fun getViewingDirectionChangeThreshold(): Double = viewingDirectionChangeThreshold.get()
    override fun setViewingDirectionChangeThreshold(value: Double) = viewingDirectionChangeThreshold.set(value)

    override fun getViewingDirectionChangeEventInterval(): Double = viewingDirectionChangeEventInterval.get()
    override fun setViewingDirectionChangeEventInterval(value: Double) = viewingDirectionChangeEventInterval.set(value)

    override fun moveViewingDirection(direction: Vector3) = orientationHandler.moveViewingDirection(direction)

    override fun getGyroscopicOrientationProvider(): OrientationProvider? = gyroscopicOrientationProvider.get()
    override fun setGyroscopicOrientationProvider(value: OrientationProvider?) = gyroscopicOrientationProvider.set(value)

    override fun getTouchOrientationProvider(): OrientationProvider? = touchOrientationProvider.get()
    override fun setTouchOrientationProvider(value: OrientationProvider?) = touchOrientationProvider.set(value)

    override fun isGyroscopeEnabled(): Boolean = orientationHandler.isGyroscopeEnabled()
    /**
     * The getter asks the handler, so the enabled state lives only there.
     */
    override fun setGyroscopeEnabled(enabled: Boolean) {
        if (enabled) {
            orientationHandler.enableGyroscope()
        } else {
            orientationHandler.disableGyroscope()
        }
    }

    override fun isTouchControlEnabled(): Boolean = orientationHandler.isTouchControlEnabled()
    override fun setTouchControlEnabled(enabled: Boolean) {
        if (enabled) {
            orientationHandler.enableTouchControl()
        } else {
            orientationHandler.disableTouchControl()
        }
    }

    /**
     * A null renderer is ignored, so this method cannot clear the renderer; each non-null
     * assignment makes the holder call rendererChangedListener with the old and new renderer, even
     * when they are the same object.
     */
    override fun setVrRenderer(value: VrRenderer?) {
        if (value != null) {
            vrRendererHolder.renderer = value
        }
    }

    /**
     * Bound references to mutable properties of this specific handler instance; get() and set()
     * forward to that property.
     */
    private val gyroscopicOrientationProvider = orientationHandler::gyroscopicOrientationProvider
    private val touchOrientationProvider = orientationHandler::touchOrientationProvider
    private val viewingDirection = orientationHandler::viewingDirection
    private val viewingDirectionChangeThreshold = orientationHandler::viewingDirectionChangeThreshold
    private val viewingDirectionChangeEventInterval = orientationHandler::viewingDirectionChangeEventInterval

    /**
     * Starts false; setStereo(true) called twice emits one event. The JvmName renames the
     * generated setter so that it does not clash with the JVM signature of the overridden
     * setStereo.
     */
    @set:JvmName("updateStereo") private var stereo: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            eventEmitter.emit(PlayerEvent.VrStereoChanged(new))
        }
    }
}
