/*
 * Fulfils the VrApi contract without any effect. Every setter and moveViewingDirection discard
 * their argument, and every getter returns a fixed false, null or 0.0 whatever was set before. It
 * keeps no state and takes no dependencies.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import javax.inject.Inject

/**
 * An implementation of [VrApi] that does nothing.
 */
internal class NoOpVrApi @Inject constructor() : VrApi {
    /**
     * Always false, and with no event emitter, setting stereo never produces a VrStereoChanged
     * event.
     */
    override fun isStereo(): Boolean = false

    override fun setStereo(value: Boolean) {}

    override fun getViewingDirection(): ViewingDirection? = null

    override fun setViewingDirection(value: ViewingDirection?) {}

    /**
     * Reads 0.0 even after a setter call, because the setter drops the value.
     */
    override fun getViewingDirectionChangeThreshold(): Double = 0.0

    override fun setViewingDirectionChangeThreshold(value: Double) {}

    override fun getViewingDirectionChangeEventInterval(): Double = 0.0

    override fun setViewingDirectionChangeEventInterval(value: Double) {}

    override fun moveViewingDirection(direction: Vector3) {}

    override fun getGyroscopicOrientationProvider(): OrientationProvider? = null

    override fun setGyroscopicOrientationProvider(value: OrientationProvider?) {}

    override fun getTouchOrientationProvider(): OrientationProvider? = null

    override fun setTouchOrientationProvider(value: OrientationProvider?) {}

    override fun isGyroscopeEnabled(): Boolean = false

    override fun setGyroscopeEnabled(enabled: Boolean) {}

    override fun isTouchControlEnabled(): Boolean = false

    override fun setTouchControlEnabled(enabled: Boolean) {}

    /**
     * Unlike DefaultVrApi, this also discards a non-null renderer, so nothing is held or notified.
     */
    override fun setVrRenderer(value: VrRenderer?) {}
}
