/*
 * Checks the user agent that PlayerEnvironment builds from the device. userAgent sets the fire_tv
 * system feature and the UI mode type on Robolectric shadows and then creates a new
 * PlayerEnvironment, so each call reflects only its own settings.
 */
package com.bitmovin.player.playback

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import org.robolectric.RuntimeEnvironment
import com.bitmovin.player.api.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class PlayerEnvironmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun userAgent(modeType: Int, fireTv: Boolean = false): String {
        shadowOf(context.packageManager).setSystemFeature("amazon.hardware.fire_tv", fireTv)
        shadowOf(context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).setCurrentModeType(modeType)
        return PlayerEnvironment(context, PlayerConfig()).userAgent
    }

    @Test
    fun userAgentNamesTheDeviceTypeThenTheDevice() {
        // The manufacturer and model are set once and shared by all six environments.
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Box 2")
        // The format is type:manufacturer model. Television, car and watch each get their own
        // type, normal and appliance fall back to generic, and the fire_tv feature turns a
        // television into firetv.
        assertEquals(
            listOf("tv", "car", "watch", "generic", "generic", "firetv").map { "$it:Acme Box 2" },
            listOf(
                userAgent(Configuration.UI_MODE_TYPE_TELEVISION),
                userAgent(Configuration.UI_MODE_TYPE_CAR),
                userAgent(Configuration.UI_MODE_TYPE_WATCH),
                userAgent(Configuration.UI_MODE_TYPE_NORMAL),
                userAgent(Configuration.UI_MODE_TYPE_APPLIANCE),
                userAgent(Configuration.UI_MODE_TYPE_TELEVISION, fireTv = true),
            ),
        )
    }
}
