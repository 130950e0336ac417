/*
 * Builds ExoPlayer media sources for a player source. It picks a DASH, HLS, Smooth Streaming or
 * progressive factory by source type and feeds it from one MediaSourceHolder of data source
 * factories for media, manifest and HLS variant requests. It then sets the DRM session manager,
 * attaches DRM and source listeners, and merges side-loaded text subtitles into the result. DRM
 * session managers come from createDrmSessionManager, and the caller must pass one into
 * createMediaSource. Keep-alive managers are cached in DrmSessionHolder by DRM config and reused
 * across sources.
 */
package com.bitmovin.player.mediasource

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import com.bitmovin.player.R
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.media.TrackType
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.drm.DrmSessionHolder
import com.bitmovin.player.drm.KeepAliveDrmSessionManager
import com.bitmovin.player.exoplayer.drm.BitmovinClearKeyCallback
import com.bitmovin.player.exoplayer.drm.BitmovinDrmSessionEventListener
import com.bitmovin.player.exoplayer.drm.BitmovinMediaDrmProvider
import com.bitmovin.player.exoplayer.mediasource.dash.loader.BitmovinDashLoaderFactory
import com.bitmovin.player.exoplayer.mediasource.dash.manifest.BitmovinDashManifestParser
import com.bitmovin.player.exoplayer.mediasource.dash.source.DashMediaSourceTimeDelegate
import com.bitmovin.player.exoplayer.mediasource.hls.BitmovinHlsDataSourceFactory
import com.bitmovin.player.exoplayer.mediasource.hls.BitmovinHlsExtractorFactory
import com.bitmovin.player.exoplayer.mediasource.hls.playlist.BitmovinHlsPlaylistTracker
import com.bitmovin.player.exoplayer.mediasource.hls.source.BitmovinHlsMediaSourceFactory
import com.bitmovin.player.exoplayer.subtitle.BitmovinSubtitleMediaSourceFactory
import com.bitmovin.player.exoplayer.upstream.BitmovinBandwidthDataSourceFactory
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter as BitmovinBandwidthMeter
import com.bitmovin.player.exoplayer.upstream.BitmovinDataSourceFactoryConfig
import com.bitmovin.player.exoplayer.upstream.BitmovinHttpDataSourceFactory
import com.bitmovin.player.exoplayer.upstream.BitmovinHttpDataSourceWrapper
import com.bitmovin.player.exoplayer.upstream.metric.BitmovinMetricCallback
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.InternalSource
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.util.extensions.WidevineCallbackFactory
import com.bitmovin.player.util.extensions.guessMimeType
import com.bitmovin.player.util.toMillis
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import javax.inject.Inject

/**
 * mainHandler is the handler on which DRM session events reach BitmovinDrmSessionEventListener.
 * The class and several methods are open, so subclasses can replace media source creation, the HLS
 * extractor factory and the HTTP wrapper.
 */
internal open class BitmovinMediaSourceFactory @Inject constructor(
    private val context: Context,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val bitmovinDashMediaSourceTimeDelegate: DashMediaSourceTimeDelegate,
    private val drmSessionManagerCache: DrmSessionHolder,
    private val mainHandler: Handler
) {
    /**
     * This is a getter and not a stored value, so every access reads configService again and later
     * calls see the current config.
     */
    private val playerConfig: PlayerConfig get() = configService.playerConfig

    /**
     * The holder is built first because both the type-specific factory and the subtitle sources
     * load through its data factory. Any failure while building the factory propagates to the
     * caller before a source is created.
     */
    @Throws(IOException::class, IllegalArgumentException::class, UnsupportedDrmException::class)
    open fun createMediaSource(
        source: InternalSource,
        bandwidthMeter: BitmovinBandwidthMeter,
        drmSessionManager: DrmSessionManager
    ): MediaSource {
        val mediaSourceHolder = createFactoryHolder(source, bandwidthMeter)
        // The when is exhaustive over SourceType, so adding a new type fails to compile until a
        // factory is chosen for it.
        val mediaSourceFactory = when (source.config.type) {
            SourceType.Dash -> createDashMediaSourceFactory(mediaSourceHolder, source.loaderFactory)
            SourceType.Hls -> createHlsMediaSourceFactory(mediaSourceHolder, source.loaderFactory)
            SourceType.Smooth -> createSmoothMediaSourceFactory(mediaSourceHolder, source.loaderFactory)
            SourceType.Progressive -> createProgressiveMediaSourceFactory(mediaSourceHolder)
        }

        // This must run before createMediaSource below, because the factory hands this manager to
        // every source it builds.
        mediaSourceFactory.setDrmSessionManager(drmSessionManager)

        // DRM events are delivered on mainHandler's thread and are reported through
        // deficiencyService. The source listener is attached with the source type so it can tell
        // the formats apart.
        val mediaSource = mediaSourceFactory.createMediaSource(source.toMediaItemWithOfflineKeys())
            .apply { addDrmEventListener(mainHandler, BitmovinDrmSessionEventListener(deficiencyService)) }
            .attachListener(source.mediaSourceListener, source.config.type)

        // Subtitle files load through the media data factory, so they carry the source's request
        // type and bandwidth metering rather than the manifest type.
        val subtitleMediaSources = createSubtitleMediaSources(source.config, mediaSourceHolder.dataDataSourceFactory)

        return mediaSource.mergeSubtitles(subtitleMediaSources)
    }

    /**
     * The checks run in this order: an SDK below JELLY_BEAN_MR2 throws, a null drmConfig yields
     * DRM_UNSUPPORTED, and otherwise shouldKeepDrmSessionsAlive picks a cached keep-alive manager
     * or a fresh default one.
     */
    @Throws(UnsupportedDrmException::class)
    fun createDrmSessionManager(source: InternalSource): DrmSessionManager {
        if (DeviceInfo.sdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        val drmConfig = source.config.drmConfig

        // Calling the method on a nullable config gives a three-way Boolean?, where null means the
        // source has no DRM config at all.
        val drmSessionManager: DrmSessionManager = when (drmConfig?.shouldKeepDrmSessionsAlive()) {
            // The true branch implies drmConfig is non-null. On a cache miss, a new default
            // manager is wrapped in KeepAliveDrmSessionManager and stored, so a later source with
            // the same config gets this same instance.
            true -> drmSessionManagerCache.get(drmConfig!!)
                ?: KeepAliveDrmSessionManager(createDefaultDrmSessionManager(source)).also {
                    drmSessionManagerCache.put(drmConfig, it)
                }
            // This branch is not cached, so every call builds a new manager.
            false -> createDefaultDrmSessionManager(source)
            null -> DrmSessionManager.DRM_UNSUPPORTED
        }

        return drmSessionManager
    }

    /**
     * The DASH factory differs between low-latency and normal live playback. Both branches then
     * share the Bitmovin manifest parser and the caller's loader factory.
     */
    @Throws(UnsupportedDrmException::class)
    private fun createDashMediaSourceFactory(
        mediaSourceHolder: MediaSourceHolder,
        loaderFactory: LoaderFactory
    ): DashMediaSource.Factory {

        // Falls back to 100 ms in low-latency mode and to 5 s otherwise
        val targetDuration = playerConfig.tweaksConfig.localDynamicDashWindowUpdateInterval?.let { duration ->
            if (duration < 0) {
                // A negative interval is discarded so the mode's default applies. For example, -1
                // in low-latency mode becomes null and then 100 ms.
                null
            } else {
                duration.toIntValue()
            }
        }

        // The low-latency branch is chosen whenever any lowLatencyConfig is present. It passes a
        // presentation delay of 0 with the override flag set, so the manifest's suggested delay is
        // not used, and it installs the injected time delegate.
        val dashMediaSourceFactory = if (playerConfig.liveConfig.lowLatencyConfig != null) {
            createBitmovinDashMediaSourceFactory(
                mediaSourceHolder,
                BitmovinDashLoaderFactory(mediaSourceHolder.dataDataSourceFactory)
            ).apply {
                setLivePresentationDelayMs(0, true)
                setLowLatency(false)
                setTargetLiveDelayMs(targetDuration ?: 100)
                setTimeDelegate(bitmovinDashMediaSourceTimeDelegate)
            }
        } else {
            createBitmovinDashMediaSourceFactory(
                mediaSourceHolder,
                BitmovinDashLoaderFactory(mediaSourceHolder.dataDataSourceFactory)
            ).apply {
                // The legacy liveEdgeOffset is in seconds and is applied only when it is zero or
                // more. A negative value leaves the presentation delay at the factory's default.
                @Suppress("DEPRECATION")
                playerConfig.liveConfig.liveEdgeOffset?.let { liveEdgeOffsetSeconds ->
                    if (liveEdgeOffsetSeconds >= 0.0) {
                        setLivePresentationDelayMs(liveEdgeOffsetSeconds.toMillis(), true)
                    }
                }
                // Normal live playback falls back to 5000 ms when no usable interval is
                // configured.
                setTargetLiveDelayMs(targetDuration ?: 5000)
            }
        }

        // These two calls apply to whichever branch built the factory above.
        return dashMediaSourceFactory
            .setManifestParser(BitmovinDashManifestParser())
            .setCompositeSequenceableLoaderFactory(loaderFactory)
    }

    /**
     * Segments load through the data factory wrapped for HLS. Playlists load through the playlist
     * tracker factory below.
     */
    @Suppress("DEPRECATION")
    @Throws(UnsupportedDrmException::class)
    private fun createHlsMediaSourceFactory(
        mediaSourceHolder: MediaSourceHolder,
        loaderFactory: LoaderFactory
    ): HlsMediaSource.Factory {
        val hlsExtractorFactory = createBitmovinHlsExtractorFactory(
            playerConfig.tweaksConfig.useFiletypeExtractorFallbackForHls
        )

        // The tracker ignores the data source factory ExoPlayer offers it. It uses the manifest
        // factory for the main playlist and the variant factory for variant playlists, so each is
        // tagged with its own request type.
        return BitmovinHlsMediaSourceFactory(
            BitmovinHlsDataSourceFactory(mediaSourceHolder.dataDataSourceFactory)
        )
            .setExtractorFactory(hlsExtractorFactory)
            .setCompositeSequenceableLoaderFactory(loaderFactory)
            // Manifest and media requests use different data sources
            .setPlaylistTrackerFactory { _, loadErrorHandlingPolicy, playlistParserFactory ->
                BitmovinHlsPlaylistTracker(
                    DefaultHlsDataSourceFactory(mediaSourceHolder.manifestDataSourceFactory),
                    DefaultHlsDataSourceFactory(mediaSourceHolder.variantDataSourceFactory!!),
                    loadErrorHandlingPolicy,
                    playlistParserFactory
                )
            }
    }

    /**
     * The flag comes from the useFiletypeExtractorFallbackForHls tweak.
     */
    open fun createBitmovinHlsExtractorFactory(useFileTypeDetection: Boolean) = BitmovinHlsExtractorFactory(
            4,
            useFileTypeDetection
    )

    /**
     * Smooth Streaming applies the same rule to liveEdgeOffset as normal DASH: seconds, only when
     * zero or more. It uses the single-argument setter.
     */
    @Throws(UnsupportedDrmException::class)
    private fun createSmoothMediaSourceFactory(
        mediaSourceHolder: MediaSourceHolder, loaderFactory: LoaderFactory
    ): SsMediaSource.Factory = createBitmovinSsMediaSourceFactory(mediaSourceHolder)
        .setCompositeSequenceableLoaderFactory(loaderFactory)
        .apply {
            playerConfig.liveConfig.liveEdgeOffset?.let { liveEdgeOffsetSeconds ->
                if (liveEdgeOffsetSeconds >= 0.0) {
                    setLivePresentationDelayMs(liveEdgeOffsetSeconds.toMillis())
                }
            }
        }

    /**
     * Only the media data factory is used here. The caller sets DRM afterwards, and progressive
     * sources take no loader factory.
     */
    @Throws(UnsupportedDrmException::class)
    private fun createProgressiveMediaSourceFactory(
        mediaSourceHolder: MediaSourceHolder
    ): ProgressiveMediaSource.Factory = BitmovinProgressiveMediaSource.Factory(mediaSourceHolder.dataDataSourceFactory)

    /**
     * Tracks that are not text, or that have a null or empty URL, are dropped without a warning.
     * Tracks whose format cannot be built are dropped with an UnsupportedCodecOrFormat warning
     * that names the URL.
     */
    private fun createSubtitleMediaSources(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory
    ): List<SingleSampleMediaSource> = sourceConfig.subtitleTracks
        .mapNotNull { subtitleTrack ->
            val url = subtitleTrack.url
            if (subtitleTrack.type != TrackType.Text || url.isNullOrEmpty()) {
                return@mapNotNull null
            }
            // C.TIME_UNSET leaves the sample's duration unknown to the subtitle source.
            createSubtitleFormat(subtitleTrack)?.let { format ->
                BitmovinSubtitleMediaSourceFactory(dataSourceFactory)
                    .createMediaSource(Uri.parse(url), format, C.TIME_UNSET)
            } ?: run {
                deficiencyService.addWarning(
                    SourceWarningCode.UnsupportedCodecOrFormat,
                    url
                )
                null
            }
        }

    /**
     * An explicit mime type wins; otherwise the type is guessed from the URL. A null result makes
     * this method return null, which the caller turns into a warning.
     */
    private fun createSubtitleFormat(subtitleTrack: SubtitleTrack): Format? {
        val mimeType = subtitleTrack.mimeType ?: guessMimeType(subtitleTrack.url)
        return mimeType?.let {
            Format.Builder()
                .setSampleMimeType(it)
                .setId(subtitleTrack.id)
                .setLanguage(subtitleTrack.language)
                .setSelectionFlags(if (subtitleTrack.isDefault) C.SELECTION_FLAG_DEFAULT else C.SELECTION_FLAG_AUTOSELECT)
                .build()
        }
    }

    /**
     * The method builds up to three HTTP stacks. Each stack is a BitmovinHttpDataSourceFactory
     * wrapped with a metric callback and then in a bandwidth-metering factory. Media requests use
     * the source's request type, manifests use Unknown, and HLS variants use ManifestHlsVariant.
     * Bandwidth config is applied to the meter before any factory captures it.
     */
    @Suppress("ComplexMethod")
    fun createFactoryHolder(source: InternalSource, bandwidthMeter: BitmovinBandwidthMeter): MediaSourceHolder {
        applyBandwidthConfig(bandwidthMeter, playerConfig)

        // The user agent is built from the app_name string resource.
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))

        // All stacks share this config: default connect and read timeouts, no cross-protocol
        // redirects, and predictable bandwidth estimation.
        val dataSourceFactoryConfig = BitmovinDataSourceFactoryConfig(
            userAgent,
            bandwidthMeter,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            allowCrossProtocolRedirects = false,
            makeBandwidthEstimationPredictable = true
        )

        val mediaHttpDataSourceFactory = BitmovinHttpDataSourceFactory(
            getRequestType(source.config),
            dataSourceFactoryConfig,
            playerConfig.networkConfig
        )
        // This media factory feeds segment loading, progressive loading and subtitle loading.
        val dataDataSourceFactory = BitmovinBandwidthDataSourceFactory(
            context,
            bandwidthMeter,
            createHttpDataSourceFactory(
                getRequestType(source.config),
                mediaHttpDataSourceFactory,
                createMetricCallback(source.eventDispatcher)
            )
        )

        // The manifest request type is fixed to Unknown, whatever the source's request type is.
        val manifestDataSourceFactory = BitmovinHttpDataSourceFactory(
            HttpRequestType.Unknown,
            dataSourceFactoryConfig,
            playerConfig.networkConfig
        )
        val manifestBandwidthDataSourceFactory = BitmovinBandwidthDataSourceFactory(
            context,
            bandwidthMeter,
            createHttpDataSourceFactory(
                HttpRequestType.Unknown,
                manifestDataSourceFactory,
                createMetricCallback(source.eventDispatcher)
            )
        )

        // separate data source factory for variant playlists which use a different request type
        val hlsVariantDataSourceFactory = BitmovinHttpDataSourceFactory(
            HttpRequestType.ManifestHlsVariant,
            dataSourceFactoryConfig,
            playerConfig.networkConfig
        )
        // The variant factory exists only for HLS sources; every other type gets null here.
        val variantBandwidthDataSourceFactory = if (source.config.type == SourceType.Hls) {
            BitmovinBandwidthDataSourceFactory(
                context,
                bandwidthMeter,
                createHttpDataSourceFactory(
                    HttpRequestType.ManifestHlsVariant,
                    hlsVariantDataSourceFactory,
                    createMetricCallback(source.eventDispatcher)
                )
            )
        } else {
            null
        }

        val cacheConfig = playerConfig.tweaksConfig.exoPlayerCache

        // The cache is configured only after the holder exists, because configureCache works on
        // the finished holder together with the source config.
        return MediaSourceHolder(
            dataDataSourceFactory,
            manifestBandwidthDataSourceFactory,
            variantBandwidthDataSourceFactory
        ).also { sourceHolder ->
            configureCache(sourceHolder, source.config, cacheConfig)
        }
    }

    /**
     * Every stack in createFactoryHolder goes through this method, so overriding it changes how
     * manifest, variant and media requests are wrapped and measured.
     */
    open fun createHttpDataSourceFactory(
        httpRequestType: HttpRequestType,
        customizableDataSourceFactory: HttpDataSource.Factory,
        metricCallback: BitmovinMetricCallback
    ) = BitmovinHttpDataSourceWrapper(
        httpRequestType,
        customizableDataSourceFactory,
        metricCallback
    )

    /**
     * The license callback is chosen by the config's class. ClearKey uses a local callback, and
     * Widevine goes through WidevineCallbackFactory with the same user agent and network config as
     * media requests.
     */
    @Throws(UnsupportedDrmException::class)
    private fun createDefaultDrmSessionManager(
        internalSource: InternalSource
    ): DefaultDrmSessionManager {
        if (DeviceInfo.sdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        val sourceConfig = internalSource.config
        val drmConfig = sourceConfig.drmConfig
        // Any other config class, including null, throws UNSUPPORTED_SCHEME. So after this when,
        // drmConfig is known to be non-null.
        val drmCallback = when (drmConfig) {
            is ClearKeyConfig -> BitmovinClearKeyCallback(drmConfig)
            is WidevineConfig -> WidevineCallbackFactory.create(
                drmConfig,
                Util.getUserAgent(context, context.getString(R.string.app_name)),
                createMetricCallback(internalSource.eventDispatcher),
                playerConfig.networkConfig
            )
            else -> throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        // The provider receives deficiencyService and the config.
        val drmProvider = BitmovinMediaDrmProvider(deficiencyService, drmConfig)

        val drmSessionManagerBuilder = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmConfig.uuid, drmProvider)

        val tweaksConfig = configService.playerConfig.tweaksConfig

        // If either tweak is on, DRM sessions are also opened for clear video and audio tracks.
        if (tweaksConfig.useDrmSessionForClearPeriods || tweaksConfig.useDrmSessionForClearSources) {
            drmSessionManagerBuilder.setUseDrmSessionsForClearContent(
                C.TRACK_TYPE_VIDEO,
                C.TRACK_TYPE_AUDIO
            )
        }

        // Multi-session is enabled for every manager built here. ExoPlayer's MODE_PLAYBACK with a
        // drmId plays from the stored offline license. Offline configs without a drmId keep the
        // default mode.
        return drmSessionManagerBuilder.setMultiSession(true)
            .build(drmCallback)
            .apply {
                if (sourceConfig is OfflineSourceConfig) {
                    sourceConfig.drmId?.let { drmId -> setMode(DefaultDrmSessionManager.MODE_PLAYBACK, drmId) }
                }
            }
    }
}
