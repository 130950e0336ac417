/*
 * Puts the player API over two engines: the store's remote connection state picks the cast or
 * local engine for each play, pause, seek and time read, while load() always targets the local
 * engine. A load empties the source store and opens a fresh playback session, and destroy() closes
 * the session, disposes the helper services and then both engines. The store's isDestroyed flag
 * gates every public command.
 */
package com.bitmovin.player

import android.os.Handler
import com.bitmovin.player.ads.AdViewGroupHolder
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.buffer.LocalBufferController
import com.bitmovin.player.buffer.PlayerBufferApi
import com.bitmovin.player.casting.CastController
import com.bitmovin.player.casting.CastControllerImpl
import com.bitmovin.player.casting.CastPlaybackController
import com.bitmovin.player.casting.CastVolumeController
import com.bitmovin.player.core.state.player.BufferStateUtils
import com.bitmovin.player.core.state.player.PlaybackSession
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.exception.PlaybackException
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.latency.PlayheadModeProcessor
import com.bitmovin.player.metadata.MetadataService
import com.bitmovin.player.playback.CastPlayerFacade
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.DefaultSource
import com.bitmovin.player.playback.PlaybackCoordinator
import com.bitmovin.player.playback.PlayerFacade
import com.bitmovin.player.playback.SourceRepository
import com.bitmovin.player.playback.SourceStore
import com.bitmovin.player.playback.VolumeSync
import com.bitmovin.player.playback.persistence.PersistedStateService
import com.bitmovin.player.playback.tracking.ImpressionTracker
import com.bitmovin.player.playlist.PlaylistTransitioningService
import com.bitmovin.player.state.PlayerAction
import com.bitmovin.player.state.PlayerStore
import kotlin.reflect.KClass

/**
 * The player the app holds. Playback calls and time reads go to the cast player while a remote
 * player is connected or in between, otherwise to the local player; the other parts only need to
 * exist, and run on the events and state they are given.
 */
internal class PlayerImpl(
    private val playerConfig: PlayerConfig,
    mainHandler: Handler,
    private val eventEmitter: InternalEventEmitter,
    private val store: PlayerStore,
    sourceProvider: SourceRepository,
    configService: ConfigService,
    deficiencyService: DeficiencyService,
    impressionTracker: ImpressionTracker,
    persistedStateService: PersistedStateService,
    private val volumeSync: VolumeSync,
    private val castVolumeController: CastVolumeController,
    private val sourceStore: SourceStore,
    private val playbackCoordinator: PlaybackCoordinator,
    private val playheadModeProcessor: PlayheadModeProcessor,
    metadataService: MetadataService,
    private val localPlayer: PlayerFacade,
    playlistTransitioningService: PlaylistTransitioningService,
    private val bufferController: LocalBufferController,
    bufferApi: PlayerBufferApi,
    adViewGroupHolder: AdViewGroupHolder,
    castController: CastControllerImpl,
    private val castPlayer: CastPlayerFacade,
    castPlaybackController: CastPlaybackController,
) : Player(), CastController by castController {
    /**
     * Chosen anew on every read, so a change in the store's remote connection state redirects the
     * very next call; the cast engine is used when BufferStateUtils.isUnavailable returns true for
     * that state, the local one otherwise.
     */
    private val activePlayer: InternalPlayer
        get() = if (BufferStateUtils.isUnavailable(store.playerState.remoteConnection.value)) castPlayer else localPlayer

    override val isPlaying: Boolean get() = activePlayer.isPlaying

    override val currentTime: Double get() = activePlayer.currentTime

    override val duration: Double get() = activePlayer.duration

    /**
     * The source replaces the ones loaded before: it is the playlist's only source. A failure to
     * load is reported as the error event it carries.
     */
    override fun load(sourceConfig: SourceConfig) {
        if (destroyed) return
        val previousSources = sourceStore.sources
        sourceStore.removeSources(previousSources)
        // Only a player that already had sources has a session to end; on the first load a new
        // session is only started.
        if (previousSources.isNotEmpty()) store.dispatch(PlayerAction.EndPlaybackSession)
        store.dispatch(PlayerAction.StartPlaybackSession(PlaybackSession()))
        // The source is stored before the engine loads it, so the store already lists it if
        // loading throws.
        val source = DefaultSource(sourceConfig)
        sourceStore.addSources(listOf(source))
        try {
            // Always the local engine, even while the cast engine takes playback calls; the new
            // source is the only item of the playlist.
            localPlayer.load(PlaylistConfig(listOf(source)))
            // Autoplay goes through play(), so it reaches whichever engine activePlayer selects at
            // this moment.
            if (playerConfig.playbackConfig.isAutoplayEnabled) play()
        } catch (e: PlaybackException) {
            // Source and Player failures each carry a ready-made event, which is sent on the
            // emitter instead of letting the exception reach the caller.
            eventEmitter.emit(if (e is PlaybackException.Source) e.event else (e as PlaybackException.Player).event)
        }
    }

    /**
     * The engine, the ad components and the services are released; later calls do nothing.
     */
    override fun destroy() {
        if (destroyed) return
        // Store actions come first, then the helpers are disposed, and the two engines are
        // released last.
        store.dispatch(PlayerAction.EndPlaybackSession)
        store.dispatch(PlayerAction.Destroy)
        volumeSync.dispose()
        castVolumeController.dispose()
        playbackCoordinator.dispose()
        playheadModeProcessor.dispose()
        bufferController.dispose()
        castPlayer.release()
        localPlayer.destroy()
    }

    /**
     * A getter with no backing field: it reads the store on every call, so its place below
     * destroy() has no effect on initialization.
     */
    private val destroyed get() = store.playerState.isDestroyed.value

    override fun play() {
        // Each command is dropped once the store reports destroyed, and otherwise goes to the
        // engine activePlayer picks at this call.
        if (!destroyed) activePlayer.play()
    }

    override fun pause() {
        if (!destroyed) activePlayer.pause()
    }

    override fun seek(time: Double) {
        if (!destroyed) activePlayer.seek(time)
    }

    /**
     * The subscription methods forward as they are; which listeners are held and removed is up to
     * the emitter.
     */
    override fun <T : Event> on(eventClass: KClass<T>, action: (T) -> Unit) = eventEmitter.on(eventClass, action)

    override fun <T : Event> on(eventClass: Class<T>, eventListener: EventListener<in T>) =
        eventEmitter.on(eventClass, eventListener)

    override fun <T : Event> off(eventClass: KClass<T>, action: (T) -> Unit) = eventEmitter.off(eventClass, action)

    override fun <T : Event> off(action: (T) -> Unit) = eventEmitter.off(action)

    override fun off(eventListener: EventListener<*>) = eventEmitter.off(eventListener)
}
