/*
 * Exposes VR settings as explicit getter and setter pairs rather than Kotlin properties; the
 * viewing direction and both orientation providers are nullable and their setters accept null.
 */
package com.bitmovin.player.api.vr

import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * Controls the playback of 360° content: stereo mode, the viewing direction and what moves it.
 * Thresholds are in degrees, intervals in seconds.
 */
interface VrApi {
    fun isStereo(): Boolean
    fun setStereo(value: Boolean)
    fun getViewingDirection(): ViewingDirection?
    fun setViewingDirection(value: ViewingDirection?)
    fun getViewingDirectionChangeThreshold(): Double
    fun setViewingDirectionChangeThreshold(value: Double)
    fun getViewingDirectionChangeEventInterval(): Double
    fun setViewingDirectionChangeEventInterval(value: Double)
    fun moveViewingDirection(direction: Vector3)
    fun getGyroscopicOrientationProvider(): OrientationProvider?
    fun setGyroscopicOrientationProvider(value: OrientationProvider?)
    fun getTouchOrientationProvider(): OrientationProvider?
    fun setTouchOrientationProvider(value: OrientationProvider?)
    /**
     * The gyroscope flag is kept apart from the gyroscopic provider, so a provider can be set
     * while the flag is off.
     */
    fun isGyroscopeEnabled(): Boolean
    fun setGyroscopeEnabled(enabled: Boolean)
    /**
     * Likewise, touch control has its own flag, separate from the touch provider.
     */
    fun isTouchControlEnabled(): Boolean
    fun setTouchControlEnabled(enabled: Boolean)
    /**
     * Setter only: the renderer cannot be read back through this interface.
     */
    fun setVrRenderer(value: VrRenderer?)
}
