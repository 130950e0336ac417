/*
 * Implements the player API by delegating each call to an injected service. It sends a call to the
 * ad player or to the content path, depending on whether an ad is active. Content play and pause
 * go through PlaybackHelper with the store, the event emitter and the current time. load turns a
 * playlist config into ExoPlayer media sources, sharing DRM session managers where the tweak
 * allows. It then configures codec preferences, the bitrate cap and tunneling on the track
 * selector before preparing ExoPlayer. destroy releases DRM, ad and service resources, and
 * ExoPlayer last.
 */
package com.bitmovin.player.playback

import android.content.Context
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.InternalPlayer
import com.bitmovin.player.toInternalSources
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.ads.AdPlayer
import com.bitmovin.player.ads.AdVolumeSynchronizer
import com.bitmovin.player.buffer.Preloadable
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.latency.PositionProvider
import com.bitmovin.player.playback.latency.sync.ClockSyncService
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.exception.PlaybackException
import com.bitmovin.player.drm.DrmSessionHolder
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeter
import com.bitmovin.player.state.PlaybackHelper
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaying
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.media.audio.AudioService
import com.bitmovin.player.media.audio.quality.AudioQualityService
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.bitmovin.player.media.video.quality.CodecInfo
import com.bitmovin.player.media.video.quality.FrameRateService
import com.bitmovin.player.track.selection.PlayerTrackSelector
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.playlist.PlaylistApi
import com.bitmovin.player.vr.VrService
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.util.Util
import javax.inject.Inject

/**
 * adPlayer and adSession may be null. When adPlayer is null, isAd, isPaused and isPlaying for ads
 * read false, and ad calls do nothing.
 */
internal class PlayerFacade @Inject constructor(
    private val context: Context,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val timeService: LatencyController,
    private val playbackTimeService: PositionProvider,
    private val playbackService: PlaybackService,
    private val preloadingService: Preloadable,
    private val subtitleService: BufferingMonitor,
    private val audioService: AudioService,
    private val videoQualityService: CodecInfo,
    private val audioQualityService: AudioQualityService,
    private val adPlayer: AdPlayer?,
    private val adSession: AdVolumeSynchronizer?,
    private val frameRateService: FrameRateService,
    private val lowLatencyApi: LowLatencyApi,
    private val vrService: VrService,
    private val vrApi: VrApi,
    private val playlistApi: PlaylistApi,
    private val trackSelector: PlayerTrackSelector,
    private val bandwidthMeter: BandwidthMeter,
    private val mediaSourceFactory: BitmovinMediaSourceFactory,
    private val drmSessionHolder: DrmSessionHolder,
    private val exoPlayer: ExoPlayerWrapper,
    private val clockSyncService: ClockSyncService
) : InternalPlayer, Preloadable {

    override val playlist: PlaylistApi = playlistApi

    override val lowLatency: LowLatencyApi = lowLatencyApi

    private val vrInterface: VrApi = vrApi

    /**
     * Read from the store on every access, so the flags derived from it follow the latest state
     * without caching.
     */
    private val playbackState: PlaybackState
        get() = store.state.playback.value

    private val isAdPaused: Boolean
        get() = adPlayer?.isPaused ?: false

    private val isAdPlaying: Boolean
        get() = adPlayer?.isPlaying ?: false

    private val isPausedState: Boolean
        get() = playbackState == PlaybackState.Paused

    private val isPlayingState: Boolean
        get() = playbackState.isPlaying

    val config: PlayerConfig
        get() = configService.getPlayerConfig()

    val vr: VrApi
        get() = vrInterface

    override val audio: AudioTrack?
        get() = audioService.audio

    override val audioQuality: AudioQuality?
        get() = audioQualityService.audioQuality

    override val availableAudio: List<AudioTrack>
        get() = audioService.availableAudio

    override val availableAudioQualities: List<AudioQuality>
        get() = audioQualityService.availableAudioQualities

    override val availableSubtitles: List<SubtitleTrack>
        get() = subtitleService.availableSubtitles

    override val availableVideoQualities: List<VideoQuality>
        get() = videoQualityService.availableVideoQualities

    /**
     * While an ad is active the ad player's time is reported; otherwise the latency controller's
     * content time is used.
     */
    override val currentTime: Double
        get() = if (isAd) adPlayer?.currentTime ?: 0.0 else timeService.currentTime

    override val currentVideoFrameRate: Float
        get() = frameRateService.currentVideoFrameRate

    override val droppedVideoFrames: Int
        get() = playbackService.droppedFrames

    /**
     * Same routing as currentTime, with -1.0 as the ad fallback instead of 0.0.
     */
    override val duration: Double
        get() = if (isAd) adPlayer?.duration ?: -1.0 else timeService.duration

    override val maxTimeShift: Double
        get() = timeService.maxTimeShift

    override val playbackAudioData: AudioQuality?
        get() = audioQualityService.playbackAudioData

    override val playbackSpeed: Float
        get() = playbackService.playbackSpeed

    override val playbackTimeOffsetToAbsoluteTime: Double
        get() = playbackTimeService.playbackTimeOffsetToAbsoluteTime

    override val playbackTimeOffsetToRelativeTime: Double
        get() = playbackTimeService.playbackTimeOffsetToRelativeTime

    override val playbackVideoData: VideoQuality?
        get() = videoQualityService.playbackVideoData

    override val subtitle: SubtitleTrack?
        get() = subtitleService.subtitle

    override val timeShift: Double
        get() = timeService.timeShift

    override val videoQuality: VideoQuality?
        get() = videoQualityService.videoQuality

    override val isAd: Boolean
        get() = adPlayer?.isAd ?: false

    override val isLive: Boolean
        get() = playbackService.isLive

    /**
     * Ad state wins: while an ad is active, only the ad player's flags count and the store's
     * playback state is ignored.
     */
    override val isPaused: Boolean
        get() = if (isAd) isAdPaused else isPausedState

    override val isPlaying: Boolean
        get() = if (isAd) isAdPlaying else isPlayingState

    /**
     * Unlike isPaused and isPlaying, this reads only the store, even during an ad.
     */
    override val isStalled: Boolean
        get() = playbackState == PlaybackState.Stalled

    /**
     * Does nothing for content, so it cannot start main playback.
     */
    fun playIfAd() {
        if (isAd) {
            play()
        }
    }

    /**
     * Stops first, then rewinds to position 0, then drops all media sources, which leaves
     * ExoPlayer empty until the next load prepares new ones.
     */
    fun resetPlayer() {
        exoPlayer.stop()
        exoPlayer.seekToPosition(0)
        exoPlayer.clearMediaSources()
    }

    /**
     * Runs once at construction. normalizeLanguageCode is assigned on the Util class, not on this
     * instance, so every user of Util sees the latest value set.
     */
    init {
        playbackService.setSeekMode(configService.getPlayerConfig().playbackConfig.seekMode)
        Util.normalizeLanguageCode = configService.getPlayerConfig().tweaksConfig.languagePropertyNormalization
    }

    private fun pauseAd() {
        adPlayer?.pause()
    }

    /**
     * A local pause: the false flag means no CastPaused follows Paused.
     */
    private fun pausePlayback() {
        // Passes the content time from the latency controller, not the ad time, because this path
        // is only used when no ad is active.
        PlaybackHelper.pausePlayback(
            store,
            eventEmitter,
            timeService.currentTime,
            isCasting = false
        )
    }

    private fun playAd() {
        adPlayer?.play()
    }

    private fun resumePlayback() {
        // Once playback has finished, play starts over through replay instead of resuming
        // from the end position.
        if (playbackState == PlaybackState.Finished) {
            playbackService.replay()
        } else {
            PlaybackHelper.startPlayback(
                store,
                eventEmitter,
                timeService.currentTime
            )
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        playbackService.setPlaybackSpeed(speed)
    }

    override fun pause() {
        if (isAd) {
            pauseAd()
        } else {
            pausePlayback()
        }
    }

    /**
     * For content, resumePlayback picks between replay and a normal start, based on whether the
     * store says Finished.
     */
    override fun play() {
        if (isAd) {
            playAd()
        } else {
            resumePlayback()
        }
    }

    override fun scheduleAd(adItem: AdItem) {
        adPlayer?.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        // Seeking is ignored while an ad is active; timeShift below has no such guard.
        if (isAd) return
        playbackService.seek(time)
    }

    override fun setAudio(trackId: String) {
        audioService.setAudio(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        audioQualityService.setAudioQuality(qualityId)
    }

    override fun setSubtitle(trackId: String?) {
        subtitleService.setSubtitle(trackId)
    }

    override fun setVideoQuality(qualityId: String) {
        videoQualityService.setVideoQuality(qualityId)
    }

    override fun skipAd() {
        adPlayer?.skipAd()
    }

    override fun timeShift(time: Double) {
        playbackService.timeShift(time)
    }

    fun setSurface(surface: Surface?) {
        exoPlayer.setSurface(surface)
    }

    fun setSurfaceHolder(holder: SurfaceHolder?) {
        exoPlayer.setSurfaceHolder(holder)
    }

    override fun removeSubtitle(trackId: String) {
        subtitleService.removeSubtitle(trackId)
    }

    /**
     * Starts from the selector's current parameters and changes only the bitrate cap, so settings
     * such as tunneling are kept.
     */
    fun setMaxVideoBitrate(bitrate: Int) {
        val parameters = trackSelector.buildUponParameters()
            .setMaxVideoBitrate(bitrate)
        trackSelector.setParameters(parameters)
    }

    /**
     * Releases DRM sessions first, then disposes the ad objects and each service. ExoPlayer is
     * released last, after the services have been disposed.
     */
    fun destroy() {
        drmSessionHolder.release()
        adPlayer?.dispose()
        adSession?.dispose()
        frameRateService.dispose()
        subtitleService.dispose()
        videoQualityService.dispose()
        audioService.dispose()
        audioQualityService.dispose()
        clockSyncService.dispose()
        vrService.dispose()
        playbackService.dispose()
        timeService.dispose()
        PlayerErrors.releasePlayer(exoPlayer)
    }

    @Throws(PlaybackException::class)
    fun load(playlistConfig: PlaylistConfig) {
        // Media sources are built in playlist order, so mediaSources keeps the same order as the
        // playlist's sources.
        val sources = playlistConfig.toInternalSources()
        val mediaSources = mutableListOf<MediaSource>()

        // Carries the previous source's manager into the next iteration so that a clear source can
        // share it.
        var lastSessionManager: DrmSessionManager? = null

        for (source in sources) {
            // Any failure while creating the DRM manager or media source stops the whole load with
            // a PlaybackException, and nothing is prepared.
            val mediaSource = try {
                // SourceConfigs without DRM configurations can reuse previously created `DrmSessionManager` instances if the
                // `useDrmSessionForClearSources` tweak is set.
                val drmSessionManager = createDrmSessionManager(lastSessionManager, source)

                lastSessionManager = drmSessionManager
                mediaSourceFactory
                    .createMediaSource(source, bandwidthMeter, drmSessionManager)
            } catch (e: Exception) {
                print(e)

                PlayerErrors.logger.debug("could not create media source", e)
                PlayerErrors.throwError(e, deficiencyService)
            }

            mediaSources.add(mediaSource)
        }

        // Runs before prepare, so codec preferences, the bitrate cap and the tunneling flag are
        // already set when ExoPlayer receives the sources.
        configureTrackSelection(playlistConfig.toInternalSources())

        try {
            // The second argument is the negation of preloadAllSources; for example,
            // preloadAllSources = false passes true.
            exoPlayer.prepare(mediaSources, !playlistConfig.options.preloadAllSources)
        } catch (e: Exception) {
            PlayerErrors.logger.debug("could not prepare video source", e)
            PlayerErrors.throwError(e, deficiencyService)
        }
    }

    /**
     * Sharing needs a previous manager, the useDrmSessionForClearSources tweak and no drmConfig on
     * this source. Example: for sources [DRM, clear, clear] with the tweak on, both clear sources
     * get the DRM source's manager. With the tweak off, each source gets a new one.
     */
    private fun createDrmSessionManager(
        lastSessionManager: DrmSessionManager?,
        source: InternalSource
    ): DrmSessionManager {
        var drmSessionManager =
            if (lastSessionManager != null && config.tweaksConfig.useDrmSessionForClearSources && source.config.drmConfig == null) {
                lastSessionManager
            } else {
                null
            }

        // we can't reuse the previous DrmSessionManager, so we create a new one
        if (drmSessionManager == null) {
            drmSessionManager = mediaSourceFactory.createDrmSessionManager(source)
        }

        return drmSessionManager
    }

    private fun configureTrackSelection(trackSources: List<InternalSource>) {
        // Each source id maps to its own codec list, or to the player-wide list when its own is
        // empty. Example: a source with [] and a player list ["a", "b"] maps to ["a", "b"].
        val audioCodecPreferences = mutableMapOf<String, List<String>>()
        for (source in trackSources) {
            val audioCodecPriority = source.config.audioCodecPriority.takeIf { it.isNotEmpty() }
                ?: configService.getPlayerConfig().playbackConfig.audioCodecPriority
            // Sources that share an id overwrite each other's entry, so the last one in the list
            // wins.
            audioCodecPreferences[source.id] = audioCodecPriority
        }

        val videoCodecPreferences = mutableMapOf<String, List<String>>()
        for (source in trackSources) {
            // Same fallback rule as audio: an empty per-source list falls back to the player-wide
            // video priority.
            val videoCodecPriority = source.config.videoCodecPriority.takeIf { it.isNotEmpty() }
                ?: configService.getPlayerConfig().playbackConfig.videoCodecPriority
            videoCodecPreferences[source.id] = videoCodecPriority
        }

        trackSelector.setVideoCodecPreferences(videoCodecPreferences)
        trackSelector.setAudioCodecPreferences(audioCodecPreferences)
        // Each rejected track is emitted as an UnsupportedCodecOrFormat source warning, with the
        // track's string form in the message; loading goes on.
        trackSelector.setTrackRejectionListener {
            deficiencyService.emit(
                SourceEvent.Warning(
                    code = SourceWarningCode.UnsupportedCodecOrFormat,
                    message = "Track not supported for automatic adaptive selection: $it"
                )
            )
        }

        // Goes through setMaxVideoBitrate, which keeps the other selector parameters.
        setMaxVideoBitrate(configService.getPlayerConfig().adaptationConfig.maxSelectableVideoBitrate)

        /*
            Tunneling is disabled for VR content.
         */
        val playsVrContent = trackSources.any { it.config.vrConfig.vrContentType != VrContentType.None }
        // Tunneling needs three things: no VR source, SDK Lollipop or higher, and the config flag.
        // One VR source disables it for the whole playlist.
        val tunnelingPlaybackEnabled = !playsVrContent && DeviceInfo.getSdkInt() >= Build.VERSION_CODES.LOLLIPOP && configService.getPlayerConfig().playbackConfig.isTunneledPlaybackEnabled

        // Built after the bitrate update, so that cap is carried into these parameters.
        val parameters = trackSelector.buildUponParameters()
            .setTunnelingEnabled(tunnelingPlaybackEnabled)
        trackSelector.setParameters(parameters)
    }

    /**
     * Forwards to the injected preloading service, which covers the Preloadable contract.
     */
    override fun preload() {
        preloadingService.preload()
    }
}
