package com.bitmovin.player.api

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.ui.StyleConfig

data class PlayerConfig(
    val styleConfig: StyleConfig = StyleConfig(),
    val playbackConfig: PlaybackConfig = PlaybackConfig(),
    val advertisingConfig: AdvertisingConfig = AdvertisingConfig(),
)
