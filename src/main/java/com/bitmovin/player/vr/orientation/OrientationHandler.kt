/*
 * Holds the mutable state of 360° viewing: the current direction, optional gyroscope and touch
 * providers, a change threshold and event interval, and two on/off flags. Only enableGyroscope is
 * open, so a subclass may refuse to switch the gyroscope on, while disabling either input always
 * just clears its flag.
 */
package com.bitmovin.player.vr.orientation

import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * Keeps the viewing direction of 360° content and what may move it: the gyroscope and touch
 * input, each through its orientation provider.
 */
internal open class OrientationHandler {
    var gyroscopicOrientationProvider: OrientationProvider? = null
    var touchOrientationProvider: OrientationProvider? = null
    /**
     * Starts null, and moveViewingDirection keeps it null until something assigns a direction.
     */
    var viewingDirection: ViewingDirection? = null
    var viewingDirectionChangeThreshold: Double = 0.0
    var viewingDirectionChangeEventInterval: Double = 0.0

    /**
     * These are plain flags; changing them here registers or removes no sensor or touch listener.
     */
    private var gyroscopeEnabled = false
    private var touchControlEnabled = false

    /**
     * Turns the viewing direction by [direction] in degrees: x is the pitch, y the yaw and z the
     * roll. Nothing moves while there is no direction yet.
     */
    fun moveViewingDirection(direction: Vector3) {
        // Components add without wrapping or clamping: yaw 350 moved by y = 20 becomes 370, not
        // 10.
        viewingDirection = viewingDirection?.let {
            ViewingDirection(
                pitch = it.pitch + direction.x,
                roll = it.roll + direction.z,
                yaw = it.yaw + direction.y,
            )
        }
    }

    fun isGyroscopeEnabled(): Boolean = gyroscopeEnabled

    open fun enableGyroscope() {
        gyroscopeEnabled = true
    }

    fun disableGyroscope() {
        gyroscopeEnabled = false
    }

    fun isTouchControlEnabled(): Boolean = touchControlEnabled

    fun enableTouchControl() {
        touchControlEnabled = true
    }

    fun disableTouchControl() {
        touchControlEnabled = false
    }
}
