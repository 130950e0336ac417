/*
 * Checks how LocalBufferController turns buffer settings into LoadControl levels. controller
 * builds one through its factory, using a ConfigService proxy that returns the given config from
 * getPlayerConfig and null from every other method. levels reads the four private LoadControl
 * fields by reflection, in a fixed order, so results compare as one list.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.event.EventDispatcher
import com.bitmovin.player.exoplayer.LoadControl
import com.bitmovin.player.playback.ConfigService
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test

class LocalBufferControllerTest {
    private fun controller(config: PlayerConfig, loadControl: LoadControl): LocalBufferController {
        // A dynamic proxy means only getPlayerConfig has to be answered. Any other ConfigService
        // method returns null, so creating the controller must not depend on them.
        val configService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigService::class.java)) { _, method, _ ->
            if (method.name == "getPlayerConfig") config else null
        } as ConfigService
        return LocalBufferControllerFactory.create(Provider { EventDispatcher() }, Provider { configService }, Provider { loadControl }).get()
    }

    /** Min and max forward buffer, startup and restart thresholds, as the engine would read them. */
    private fun LoadControl.levels() = listOf("minBuffer", "maxBuffer", "bufferForPlayback", "bufferForPlaybackAfterRebuffer")
        .map { LoadControl::class.java.getDeclaredField(it).apply { isAccessible = true }.getDouble(this) }

    @Test
    fun forwardTargetSetsMinAndMaxAndKeepsThresholdsHalfASecondBelowIt() {
        val loadControl = LoadControl()
        val controller = controller(
            PlayerConfig(bufferConfig = BufferConfig(BufferMediaTypeConfig(20.0), startupThreshold = 30.0, restartThreshold = 1.0)),
            loadControl,
        )
        // A 20 second forward target sets both min and max to 20.0. The startup threshold of 30.0
        // is capped half a second below it at 19.5, and the restart threshold of 1.0 is below the
        // target, so it is kept.
        assertEquals(listOf(20.0, 20.0, 19.5, 1.0), loadControl.levels())

        controller.setTargetLevel(BufferType.ForwardDuration, 4.0)
        // The negative target is ignored, so 4.0 stays: min and max become 4.0, startup 3.5, and
        // restart stays 1.0.
        controller.setTargetLevel(BufferType.ForwardDuration, -1.0)
        assertEquals(listOf(4.0, 4.0, 3.5, 1.0), loadControl.levels())

        val lowLatency = LoadControl()
        controller(PlayerConfig(liveConfig = LiveConfig(lowLatencyConfig = LowLatencyConfig())), lowLatency)
        // A default low latency config alone gives 10.0 for min and max and 0.0 for both
        // thresholds.
        assertEquals(listOf(10.0, 10.0, 0.0, 0.0), lowLatency.levels())
    }
}
