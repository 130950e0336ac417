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
    private val playerConfig: PlayerConfig,
) : ConfigService {
    /**
     * Mutable, and starts as default PlaylistOptions until someone assigns it.
     */
    private var playlistOptions: PlaylistOptions = PlaylistOptions()

    // Computed once when the instance is created.
    private val userAgent: String = "${detectDeviceType()}:${DeviceInfo.describeDevice()}"

    override fun getPlayerConfig() = playerConfig

    override fun getPlaylistOptions() = playlistOptions

    override fun setPlaylistOptions(options: PlaylistOptions) {
        playlistOptions = options
    }

    override fun getUserAgent() = userAgent

    override fun getLicensingUrl(): String =
        System.getProperty("player.licensingUrl", "http://127.0.0.1/licensing")

    /**
     * Seconds added to the engine's position to place it in its window; the engine already
     * counts from the window start.
     */
    override fun getPositionOffset(): Double = 0.0

    override fun getBufferSeconds(): Double =
        30.0

    override fun getConnectTimeoutMs(): Int =
        40000

    override fun getMinTimeShiftBufferDepth(): Double =
        playerConfig.liveConfig.minTimeShiftBufferDepth

    override fun getRetryDelaySeconds(): Double =
        10.0

    /**
     * Always read through the application context, so any Context passed in gives the same name.
     */
    override fun getPackageName(): String =
        context.applicationContext.packageName

    override fun getVersion(): String =
        "3.12.0"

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
