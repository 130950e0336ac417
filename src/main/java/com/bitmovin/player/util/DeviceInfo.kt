/*
 * Reads the API level and the device name from Build; sdkVersion equals getSdkInt, and @JvmStatic
 * lets Java call all three statically.
 */
package com.bitmovin.player.util

import android.os.Build

object DeviceInfo {
    @JvmStatic
    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun sdkVersion(): Int = getSdkInt()

    /**
     * Manufacturer and model, e.g. "Google Pixel 7".
     */
    @JvmStatic
    fun describeDevice(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
