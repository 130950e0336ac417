/*
 * Builds the ExoPlayer DRM callback for Widevine licenses on the player's own HTTP data source
 * factory, wrapped with the metric callback, with the configured headers on key requests.
 */
package com.bitmovin.player.util.extensions

import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.exoplayer.upstream.BitmovinDataSourceFactoryConfig
import com.bitmovin.player.exoplayer.upstream.BitmovinHttpDataSourceFactory
import com.bitmovin.player.exoplayer.upstream.BitmovinHttpDataSourceWrapper
import com.bitmovin.player.exoplayer.upstream.metric.BitmovinMetricCallback
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

internal object WidevineCallbackFactory {
    /** Key requests go to the config's license URL with its headers. */
    fun create(
        widevineConfig: WidevineConfig,
        userAgent: String,
        metricCallback: BitmovinMetricCallback,
        networkConfig: NetworkConfig,
    ): MediaDrmCallback {
        // Uses ExoPlayer's default timeouts; cross-protocol redirects and predictable bandwidth
        // estimation stay off.
        val config = BitmovinDataSourceFactoryConfig(
            userAgent,
            null,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            allowCrossProtocolRedirects = false,
            makeBandwidthEstimationPredictable = false,
        )
        // Both layers are tagged HttpRequestType.Unknown, not a DRM-specific type.
        val httpDataSourceFactory = BitmovinHttpDataSourceWrapper(
            HttpRequestType.Unknown,
            BitmovinHttpDataSourceFactory(HttpRequestType.Unknown, config, networkConfig),
            metricCallback,
        )
        // With this two-argument constructor the license URL is only a default: a key request that
        // carries its own license server URL is sent there instead.
        return HttpMediaDrmCallback(widevineConfig.licenseUrl, httpDataSourceFactory).apply {
            // A null map adds nothing; these properties go on key requests only, not on
            // provisioning requests.
            widevineConfig.httpHeaders?.forEach { (name, value) -> setKeyRequestProperty(name, value) }
        }
    }
}
