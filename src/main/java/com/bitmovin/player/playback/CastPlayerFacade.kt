/*
 * Implements InternalPlayer for playback on a Cast receiver by forwarding calls to injected
 * services. Constructing it registers a session listener and takes over a session that is already
 * connected. release must be called to remove that registration and dispose the services. Playback
 * state is read from the PlayerStore on each access, so play, pause and the is-checks follow the
 * store rather than fields kept here. loadPlaylist sends the whole playlist to the connected
 * receiver through CastMediaLoader, starting from the repository's current source.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.InternalPlayer
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastSourcesMapper
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.CastSessionEventListener
import com.bitmovin.player.casting.CastSetup
import com.bitmovin.player.casting.CastSourcesManager
import com.bitmovin.player.casting.startOffsetIfStartReference
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.media.audio.AudioService
import com.bitmovin.player.media.audio.quality.AudioQualityService
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.bitmovin.player.media.video.quality.CodecInfo
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaying
import com.bitmovin.player.state.PlaybackHelper.pausePlayback
import com.bitmovin.player.state.PlaybackHelper.startPlayback
import com.bitmovin.player.playlist.PlaylistApi
import com.bitmovin.player.toInternalSources
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import javax.inject.Inject

/**
 * InternalPlayer backed by a Cast session: playback, tracks, qualities and timing are delegated to the
 * injected services, and the session is reached through castContext.sessionManager.
 */
internal class CastPlayerFacade @Inject constructor(
    private val store: PlayerStore,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: InternalEventEmitter,
    private val sourceProvider: SourceRepository,
    private val configService: ConfigService,
    private val timeService: LatencyController,
    private val playbackService: PlaybackService,
    private val subtitleService: BufferingMonitor,
    private val audioService: AudioService,
    private val videoQualityService: CodecInfo,
    private val audioQualityService: AudioQualityService,
    override val lowLatency: LowLatencyApi,
    private val vrApi: VrApi,
    override val playlist: PlaylistApi,
    private val castMediaLoader: CastMediaLoader,
    private val castSessionManagerListener: CastSessionEventListener,
    private val castSourcesManager: CastSourcesManager,
    private val castSourcesMapper: CastSourcesMapper,
    private val cafStateConverter: CastSetup,
) : InternalPlayer {

    /**
     * Backs isAd and starts as false.
     */
    private var adPlaying: Boolean = false

    /**
     * Exposes the injected VrApi under the name vr. It is a plain property, not an InternalPlayer
     * override.
     */
    val vr: VrApi = vrApi

    /**
     * Reads the store's current playback value on every access, so isPaused, isStalled, isPlaying
     * and play see the latest state and never a cached copy.
     */
    private val currentState: PlaybackState
        get() = store.state.playback.value

    /**
     * The listener is registered before resuming, so session events from here on are delivered.
     * The resume step covers a session that was already connected before construction.
     */
    init {
        addCastListener()
        resumeCastSession()
    }

    /**
     * Must pass the same listener instance and session class as addCastListener, or the
     * registration made in init stays with the session manager.
     */
    private fun removeCastListener() {
        castContext.sessionManager.removeSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java,
        )
    }

    private fun addCastListener() {
        castContext.sessionManager.addSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java,
        )
    }

    /**
     * Called once from init, after addCastListener has registered the listener.
     */
    private fun resumeCastSession() {
        // Only an already connected session is handled. With no current session, or a disconnected
        // one, nothing happens.
        castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }?.let { castSession ->
            castSession.handleCastSession(
                eventEmitter = eventEmitter,
                castMessagingService = castMessagingService,
                store = store,
            )
        }
    }

    override fun setPlaybackSpeed(playbackSpeed: Float) {
        playbackService.setPlaybackSpeed(playbackSpeed)
    }

    /**
     * Does nothing when there is no connected session or it has no remoteMediaClient.
     */
    override fun stopCastPlayback() {
        castContext.sessionManager.currentCastSession
            ?.takeIf { it.isConnected }
            ?.remoteMediaClient?.stop()
    }

    /**
     * The getters below read the injected services on every access and cache nothing, so each
     * value is whatever that service reports at the moment.
     */
    override val audio: AudioTrack? get() = audioService.audio

    override val audioQuality: AudioQuality? get() = audioQualityService.audioQuality

    override val availableAudio: List<AudioTrack> get() = audioService.availableAudio

    override val availableAudioQualities: List<AudioQuality> get() = audioQualityService.availableAudioQualities

    override val availableSubtitles: List<SubtitleTrack> get() = subtitleService.availableSubtitles

    override val availableVideoQualities: List<VideoQuality> get() = videoQualityService.availableVideoQualities

    override val currentTime: Double get() = timeService.currentTime

    /**
     * Fixed at 0, whatever the receiver is playing.
     */
    override val currentVideoFrameRate: Float get() = 0f

    override val droppedVideoFrames: Int get() = playbackService.droppedFrames

    override val duration: Double get() = timeService.duration

    override val maxTimeShift: Double get() = timeService.maxTimeShift

    override val playbackAudioData: AudioQuality? get() = audioQualityService.playbackAudioData

    override val playbackSpeed: Float get() = playbackService.playbackSpeed

    /**
     * Both time offsets are fixed at 0.0 for this facade.
     */
    override val playbackTimeOffsetToAbsoluteTime: Double get() = 0.0

    override val playbackTimeOffsetToRelativeTime: Double get() = 0.0

    override val playbackVideoData: VideoQuality? get() = videoQualityService.playbackVideoData

    override val subtitle: SubtitleTrack? get() = subtitleService.subtitle

    override val timeShift: Double get() = timeService.timeShift

    override val videoQuality: VideoQuality? get() = videoQualityService.videoQuality

    override val isAd: Boolean get() = adPlaying

    override val isLive: Boolean get() = playbackService.isLive()

    /**
     * Only PlaybackState.Paused counts. Stalled and Finished report false.
     */
    override val isPaused: Boolean get() = this.currentState == PlaybackState.Paused

    /**
     * Which states count as playing is decided by the isPlaying extension on PlaybackState, not
     * here.
     */
    override val isPlaying: Boolean get() = this.currentState.isPlaying

    override val isStalled: Boolean get() = this.currentState == PlaybackState.Stalled

    override fun onSourceSwitched(index: Int) {
    }

    override fun pause() {
        // Every pause from this API is a cast pause, so CastPaused follows Paused.
        pausePlayback(
            store = store,
            eventEmitter = eventEmitter,
            currentTimeSeconds = timeService.currentTime,
            isCasting = true,
        )
    }

    override fun play() {
        // A finished playback is not restarted through requestPlay. It is handed to
        // playbackService instead.
        if (this.currentState == PlaybackState.Finished) {
            playbackService.replay()
        } else {
            // Unlike pausePlayback in pause, startPlayback gets no isCasting flag.
            startPlayback(
                store = store,
                eventEmitter = eventEmitter,
                currentTimeSeconds = timeService.currentTime,
            )
        }
    }

    override fun scheduleAd(adItem: AdItem) {
    }

    /**
     * The time is passed on unchanged, and no range check happens here.
     */
    override fun seek(time: Double) {
        playbackService.seek(time)
    }

    override fun setAudio(trackId: String) {
        audioService.setAudio(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        audioQualityService.setAudioQuality(qualityId)
    }

    override fun setSubtitle(trackIdentifier: String?) {
        subtitleService.setSubtitle(trackIdentifier)
    }

    override fun setVideoQuality(qualityId: String) {
        videoQualityService.setVideoQuality(qualityId)
    }

    override fun skipAd() {
    }

    override fun timeShift(time: Double) {
        playbackService.timeShift(time)
    }

    /**
     * Replaces the receiver's queue with the whole playlist, starting at the source the repository
     * reports as next.
     */
    fun loadPlaylist(playlistConfig: PlaylistConfig) {
        // Read once, so the session that passes the connection check is the same object handed to
        // loadMedia.
        val castSession = castContext.sessionManager.currentCastSession
        // Returns silently without a connected session, so nothing is loaded or queued.
        if (castSession?.isConnected != true) return

        // Null when the repository has no current source. Then indexOf below gives -1 and
        // startTimeMs is null.
        val activeSource = this.sourceProvider.getCurrentSourceOrNull()
        // The full playlist is converted and sent, not only the sources from the current one
        // onward.
        val sources = playlistConfig.toInternalSources()
        val remoteControlConfig = configService.playerConfig.remoteControlConfig

        // playbackRate is this facade's playbackSpeed, read from playbackService at call time. For
        // startIndex, take sources A, B, C with B current: indexOf gives 1. A current source that
        // is missing from the list, or no current source at all, gives -1, which is coerced to 0,
        // so loading begins at A. startTimeMs comes only from the current source's options, via
        // startOffsetIfStartReference.
        castMediaLoader.loadMedia(
            castSession = castSession,
            sources = sources,
            remoteControlConfig = remoteControlConfig,
            autoPlay = configService.playerConfig.playbackConfig.isAutoplayEnabled,
            playbackRate = playbackSpeed.toDouble(),
            startIndex = playlistConfig.sources.indexOf(activeSource).coerceAtLeast(0),
            startTimeMs = activeSource?.config?.options?.startOffsetIfStartReference,
        )
    }

    override fun removeSubtitle(trackId: String) {
        subtitleService.removeSubtitle(trackId)
    }

    /**
     * After release the facade's services have been disposed, so later calls reach disposed
     * services. lowLatency, playlist and vr are not disposed here.
     */
    fun release() {
        // The listener is removed first, so no session callback reaches the services while they
        // are being disposed below.
        removeCastListener()

        // The Cast-side helpers are disposed first, and the playback, timing and media services
        // after them.
        castMediaLoader.dispose()

        castMessagingService.dispose()
        castSourcesManager.dispose()

        castSourcesMapper.destroy()

        cafStateConverter.dispose()

        playbackService.dispose()
        timeService.dispose()
        subtitleService.dispose()
        audioService.dispose()
        videoQualityService.dispose()
        audioQualityService.dispose()
    }
}
