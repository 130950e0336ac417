/*
 * Helpers that assemble an ExoPlayer media source from a MediaSourceHolder. They build DASH and
 * SmoothStreaming factories from its data source factories, put a cache in front of its media data
 * factory, notify a listener and merge subtitle sources. configureCache must run before a factory
 * reads dataDataSourceFactory: the SmoothStreaming factory takes that field's value at call time,
 * and later reassignments do not reach it.
 */
package com.bitmovin.player.mediasource

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.event.EventDispatcher
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter
import com.bitmovin.player.exoplayer.mediasource.dash.loader.BitmovinDashLoaderFactory
import com.bitmovin.player.exoplayer.upstream.metric.BitmovinMetricCallback
import com.bitmovin.player.playback.InternalSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/**
 * loaderFactory serves as the chunk source factory and the holder's manifest factory loads
 * manifests. configureCache never replaces the manifest factory, so manifests do not go through
 * the cache.
 */
internal fun createBitmovinDashMediaSourceFactory(
    mediaSourceHolder: MediaSourceHolder,
    loaderFactory: BitmovinDashLoaderFactory,
) = DashMediaSource.Factory(loaderFactory, mediaSourceHolder.manifestDataSourceFactory)

/**
 * One data source factory serves both manifest and media requests here, namely the holder's media
 * data factory as it stands at this call.
 */
internal fun createBitmovinSsMediaSourceFactory(mediaSourceHolder: MediaSourceHolder) =
    SsMediaSource.Factory(mediaSourceHolder.dataDataSourceFactory)

/** The listener hears of the media source before the engine gets it. */
internal fun MediaSource.attachListener(listener: MediaSourceListener, type: SourceType): MediaSource =
    also { listener.onCreated(it) }

/** The subtitle sources play along with the main one. */
internal fun MediaSource.mergeSubtitles(subtitleMediaSources: List<SingleSampleMediaSource>): MediaSource =
    if (subtitleMediaSources.isEmpty()) this else MergingMediaSource(this, *subtitleMediaSources.toTypedArray())

/** No bandwidth setting of the player config applies yet, so the meter keeps its defaults. */
internal fun applyBandwidthConfig(bandwidthMeter: BandwidthMeter, playerConfig: PlayerConfig) = Unit

/** HLS media playlists have a type of their own; other requests of a source are not told apart. */
internal fun getRequestType(sourceConfig: SourceConfig): HttpRequestType = HttpRequestType.Unknown

internal fun createMetricCallback(eventDispatcher: EventDispatcher) = BitmovinMetricCallback(eventDispatcher)

/** Online sources read their media data through the cache; downloaded sources are on the device. */
internal fun configureCache(mediaSourceHolder: MediaSourceHolder, sourceConfig: SourceConfig, cache: Cache?) {
    // With no cache, or with a downloaded source, the holder's factory stays as it was.
    if (cache == null || sourceConfig is OfflineSourceConfig) return
    // The current factory is read as the upstream before the field is replaced, so the cache sits
    // in front of it; each further call adds another cache layer.
    mediaSourceHolder.dataDataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(mediaSourceHolder.dataDataSourceFactory)
}

/**
 * Truncates toward zero and clamps: 2.9 gives 2, -2.9 gives -2, NaN gives 0, and values beyond Int
 * range give Int.MAX_VALUE or Int.MIN_VALUE.
 */
internal fun Double.toIntValue(): Int = toInt()

/**
 * Only the media id, set to the source id, and the config's url go into the item.
 */
internal fun InternalSource.toMediaItemWithOfflineKeys(): MediaItem = MediaItem.Builder().setMediaId(id).setUri(config.url).build()
