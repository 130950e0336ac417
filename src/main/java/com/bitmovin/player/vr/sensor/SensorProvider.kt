/*
 * Checks once, at construction, whether the SensorManager has a default gyroscope, and afterwards
 * ignores enableGyroscope on a device without one; a later change in sensors is not seen.
 */
package com.bitmovin.player.vr.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.vr.orientation.OrientationHandler

/**
 * The device's orientation handler: the gyroscope can be enabled only on a device that has one.
 */
internal class SensorProvider(
    context: Context,
    eventEmitter: InternalEventEmitter,
) : OrientationHandler() {
    /**
     * A null SensorManager also yields false through the ?. chain.
     */
    private val hasGyroscope =
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null

    override fun enableGyroscope() {
        if (hasGyroscope) {
            super.enableGyroscope()
        }
    }
}
