package com.bitmovin.player.playback

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions
import com.bitmovin.player.util.DeviceInfo
import javax.inject.Inject

/**
 * A [ConfigService] implementation backed by the player configuration and the Android environment.
 *
 * This class provides player-specific configuration values and environment details, such as the
 * detected device type and the application's package name.
 *
 * @property context The Android [Context] used for accessing device and app-specific information.
 * @property playerConfig The configuration object containing the player setup.
 */
class PlayerEnvironment @Inject constructor(
    private val context: Context,
    override val playerConfig: PlayerConfig,
) : ConfigService {
    /**
     * Mutable, and starts as default PlaylistOptions until someone assigns it.
     */
    override var playlistOptions: PlaylistOptions = PlaylistOptions()

    // Computed once when the instance is created.
    override val userAgent: String = "${detectDeviceType()}:${DeviceInfo.describeDevice()}"

    override val licensingUrl: String
        get() = "https://licensing.example/licensing"

    override val bufferSeconds: Double
        get() = 30.0

    override val connectTimeoutMs: Int
        get() = 40000

    override val minTimeShiftBufferDepth: Double
        get() = playerConfig.liveConfig.minTimeShiftBufferDepth

    override val retryDelaySeconds: Double
        get() = 10.0

    /**
     * Always read through the application context, so any Context passed in gives the same name.
     */
    override val packageName: String
        get() = context.applicationContext.packageName

    override val version: String
        get() = "3.12.0"

    /**
     * The Fire TV feature check runs first, so a Fire TV reports "firetv" even when its UI mode is
     * television. A missing UiModeManager (null) or an unlisted mode type gives "generic".
     */
    fun detectDeviceType(): String = when {
        context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> "firetv"
        else -> when (
            (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?)?.currentModeType
        ) {
            Configuration.UI_MODE_TYPE_TELEVISION -> "tv"
            Configuration.UI_MODE_TYPE_CAR -> "car"
            Configuration.UI_MODE_TYPE_WATCH -> "watch"
            else -> "generic"
        }
    }
}
