/*
 * Bridges the player's playback commands to a Google Cast receiver. play, pause, seek and replay
 * run on the main handler through the session's remote media client, while speed and time-shift
 * requests go through the messaging service. State snapshots synced from the receiver are compared
 * with the previous one, and only false-to-true flag changes become store dispatches and player
 * events. A listener turns device-availability changes into CastAvailable and CastUnavailable
 * events. init registers the callbacks and dispose removes them, resetting the speed each time.
 */
package com.bitmovin.player.playback

import android.os.Handler
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.CastUtils
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceAction.PlaybackStateAction
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaying
import com.bitmovin.player.util.TimeUtils
import com.bitmovin.player.util.handler.HandlerUtils
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import javax.inject.Inject

internal class CastPlayer @Inject constructor(
  private val store: PlayerStore,
  private val sourceProvider: SourceRepository,
  private val castContext: CastContext,
  private val castMessagingService: CastMessagingService,
  private val castMediaLoader: CastMediaLoader,
  private val mainHandler: Handler,
  private val eventEmitter: InternalEventEmitter,
  private val configService: ConfigService,
) : PlaybackService {

  /**
   * Read from the store on every access, so it always reflects the latest dispatched state.
   */
  private val storeState get() = store.state.playback.value
  /**
   * Last snapshot synced from the receiver; isLive and getDroppedFrames answer from it, and each
   * sync replaces it whole.
   */
  private var playerState: PlayerState = PlayerState()
  /**
   * Local record of the last accepted speed, never read back from the receiver; replay passes it
   * as the playback rate. The 0 is overwritten by resetPlaybackSpeed in init.
   */
  private var playbackSpeed: Float = 0F

  /**
   * Only transitions into or out of NO_DEVICES_AVAILABLE emit. For example, NO_DEVICES_AVAILABLE
   * to NOT_CONNECTED emits CastAvailable, NOT_CONNECTED to CONNECTED emits nothing, and CONNECTED
   * to NO_DEVICES_AVAILABLE emits CastUnavailable.
   */
  private val castStateListener: CastStateListener = object : CastStateListener {
    // Starting here means the first report of any other state emits CastAvailable.
    private var previousState = CastState.NO_DEVICES_AVAILABLE

    override fun onCastStateChanged(state: Int) {
      // Repeated reports of the same state are dropped so no event is emitted twice.
      if (state == previousState) {
        return
      }
      when {
        previousState == CastState.NO_DEVICES_AVAILABLE -> eventEmitter.emit(PlayerEvent.CastAvailable())
        state == CastState.NO_DEVICES_AVAILABLE -> eventEmitter.emit(PlayerEvent.CastUnavailable())
      }
      previousState = state
    }
  }

  init {
    resetPlaybackSpeed()
    eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
    castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, ::onPlayerStateSync)
    castContext.addCastStateListener(castStateListener)
  }

  override fun getDroppedFrames() = playerState.droppedFrames

  override fun dispose() {
    // Undoes each registration made in init.
    eventEmitter.off(::onCastStarted)
    castContext.removeCastStateListener(castStateListener)
    castMessagingService.unsubscribe(::onPlayerStateSync)
    resetPlaybackSpeed()
  }

  override fun replay() {
    val sources = sourceProvider.getSources()
    // With LastSource and three sources, replay starts at index 2; every other mode restarts at 0.
    val startIndex = when (configService.playlistOptions.replayMode) {
      ReplayMode.LastSource -> sources.lastIndex
      else -> 0
    }
    HandlerUtils.runOnHandler(mainHandler) { castLoadSources(sources, startIndex) }
  }

  override fun getPlaybackSpeed() = playbackSpeed

  override fun isLive() = playerState.isLive

  override fun pause() {
    HandlerUtils.runOnHandler(mainHandler) { pauseRemote() }
  }

  override fun play() {
    HandlerUtils.runOnHandler(mainHandler) { playRemote() }
  }

  override fun seek(time: Double) {
    // Live streams, as flagged by the last sync, ignore seeks; timeShift handles those.
    if (isLive()) return
    HandlerUtils.runOnHandler(mainHandler) { castSeek(time) }
  }

  override fun setPlaybackSpeed(speed: Float) {
    // Zero or negative speeds are dropped without changing the local value or messaging the
    // receiver.
    if (speed <= 0) return
    playbackSpeed = speed
    castMessagingService.send("setPlaybackSpeed", speed)
  }

  override fun timeShift(time: Double) {
    castMessagingService.send("timeShift", time)
  }

  override fun timeShiftTo(time: Double, isPublic: Boolean) {
    // The isPublic flag has no effect here.
    timeShift(time)
  }

  /**
   * isPublic is ignored; routing through seek keeps the live-stream check.
   */
  override fun seekToTime(time: Double, isPublic: Boolean) {
    seek(time)
  }

  override fun applyPlaybackRate(rate: Float) {
    // not implemented
  }

  override fun setSeekMode(seekMode: SeekMode) {
    // not implemented
  }

  /**
   * Targets a specific source through the messaging service rather than the remote media client.
   */
  override fun seekToSource(source: InternalSource, time: Double) {
    castMessagingService.seek(source, time)
  }

  private fun castSeek(time: Double) {
    // Negative times are clamped, so -5.0 seeks to 0. Without a session or remote client nothing
    // happens.
    CastUtils.getCastSession(castContext)?.remoteMediaClient?.seek(
      MediaSeekOptions.Builder()
        .setPosition(TimeUtils.secondsToMillis(time.coerceAtLeast(0.0)))
        .build()
    )
  }

  private fun castLoadSources(sources: List<InternalSource>, startIndex: Int) {
    // Without an active session, replay silently does nothing.
    val session = CastUtils.getCastSession(castContext) ?: return
    castMediaLoader.loadMedia(
      castSession = session,
      sources = sources,
      remoteControlConfig = configService.playerConfig.remoteControlConfig,
      autoPlay = true,
      playbackRate = playbackSpeed.toDouble(),
      startIndex,
      0.0,
      true,
    )
  }

  /**
   * Each new Cast session starts from normal speed locally.
   */
  private fun onCastStarted(event: PlayerEvent.CastStarted) {
    resetPlaybackSpeed()
  }

  private fun onPlayerStateSync(newState: PrivateCastEvent.PlayerState) {
    // Read before this sync dispatches anything, so the emits below see whether playback was
    // playing before.
    val wasPlaying = storeState.isPlaying
    // The previous snapshot is kept so only state transitions trigger dispatches.
    val oldPlayerState = playerState
    playerState = newState.playerState

    val castPlayerState = newState.playerState
    // Only the first matching branch runs. If hasEnded and isPlaying both flip in one sync, only
    // Finished is dispatched. Syncs with unchanged flags dispatch nothing.
    when {
      playerState.hasEnded && !oldPlayerState.hasEnded -> {
        store.dispatch(PlaybackStateAction(PlaybackState.Finished))
      }

      // Play then Playing are dispatched; the Play event between them is emitted only if the store
      // was not already playing.
      playerState.isPlaying && !oldPlayerState.isPlaying -> {
        store.dispatch(PlaybackStateAction(PlaybackState.Play))
        if (!wasPlaying) eventEmitter.emit(PlayerEvent.Play(castPlayerState.currentTime))
        store.dispatch(PlaybackStateAction(PlaybackState.Playing))
      }

      playerState.isPaused && !oldPlayerState.isPaused -> {
        store.dispatch(PlaybackStateAction(PlaybackState.Paused))
        // Paused and CastPaused events are emitted only when playback was playing before this
        // sync.
        if (wasPlaying) {
          eventEmitter.emit(PlayerEvent.Paused(castPlayerState.currentTime))
          eventEmitter.emit(PlayerEvent.CastPaused())
        }
      }
    }
  }

  private fun playRemote() {
    CastUtils.getCastSession(castContext)?.remoteMediaClient?.play()
  }

  private fun pauseRemote() {
    CastUtils.getCastSession(castContext)?.remoteMediaClient?.pause()
  }

  private fun resetPlaybackSpeed() {
    playbackSpeed = 1F
  }
}
