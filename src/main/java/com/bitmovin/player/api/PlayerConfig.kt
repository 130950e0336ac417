/*
 * Top-level player configuration that bundles every sub-config. Each sub-config defaults to its
 * own default instance, so PlayerConfig() is a complete setup and callers override only what they
 * need.
 */
package com.bitmovin.player.api

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig

data class PlayerConfig(
    val styleConfig: StyleConfig = StyleConfig(),
    val playbackConfig: PlaybackConfig = PlaybackConfig(),
    val advertisingConfig: AdvertisingConfig = AdvertisingConfig(),
    val tweaksConfig: TweaksConfig = TweaksConfig(),
    val adaptationConfig: AdaptationConfig = AdaptationConfig(),
    val liveConfig: LiveConfig = LiveConfig(),
    val bufferConfig: BufferConfig = BufferConfig(),
    val remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),
    val networkConfig: NetworkConfig = NetworkConfig(),
)
