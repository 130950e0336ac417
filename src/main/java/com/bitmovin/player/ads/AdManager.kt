/*
 * Runs ad playback for the player by building, on first need, one shared video ad player, routers
 * that pick a loader and a source player for each AdSourceType, and a scheduler that queues items.
 * Building starts when an ad is scheduled while the player is active. An Inactive event or dispose
 * tears everything down, and a later Active event rebuilds it and queues the configured schedule
 * again. During an ad break an emitter filter drops content playback events. Components collected
 * in ads are told whenever the holder's view group changes.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.VideoAdPlayerAdapter
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.playback.ConfigService
import com.bitmovin.player.playback.PlaybackService
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.DependencyCreatorFactory
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.createDependencyCreatorFactory
import javax.inject.Inject

internal class AdManager @Inject constructor(
    private val scopeProvider: ScopeProvider,
    private val context: Context,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val configService: ConfigService,
    private val timeService: LatencyController,
    private val playbackService: PlaybackService,
    private val adPlaybackEventSender: PlaybackCallbacks,
    private val adViewGroupHolder: AdViewGroupHolder,
) : AdPlayer, AdContainer {

    private val dependencyCreator: DependencyCreatorFactory = createDependencyCreatorFactory()

    /**
     * Turns a loader failure into an AdError event; a null scheduled item gives an event with no
     * ad item.
     */
    private val adLoadErrorListener = object : AdLoadErrorListener {
        override fun onAdLoadError(scheduledAdItem: ScheduledAdItem?, code: Int, message: String?, adConfig: AdConfig) {
            eventEmitter.emitNativeEvent(
                PlayerEvent.AdError(
                    adItem = scheduledAdItem?.adItem,
                    code = code,
                    message = message,
                    adConfig = adConfig,
                )
            )
        }
    }

    /**
     * Set by Active and Inactive events; while false, scheduleAd drops its item.
     */
    private var playerActive = false

    /**
     * Set only by dispose; once true, nothing is rebuilt and the event handlers do nothing.
     */
    private var released = false
    /**
     * Non-null only between initializeAds and teardown; isInitialized relies on it to know the
     * lateinit fields below are assigned.
     */
    private var player: VideoAdPlayer? = null
    private lateinit var adViewHandler: AdViewHandler
    private lateinit var adScheduler: AdScheduler
    private lateinit var adLoader: AdLoader
    private lateinit var adPlayer: AdSourcePlayer

    /**
     * Filled by addAd while building and emptied in teardown; notifyObservers passes view group
     * changes to these entries.
     */
    override var ads = listOf<Ad>()

    init {
        eventEmitter.on(PlayerEvent.Active::class, ::onPlayerActive)
        eventEmitter.on(PlayerEvent.Inactive::class, ::onPlayerInactive)
        eventEmitter.on(PlayerEvent.AdBreakStarted::class, ::onAdBreakStarted)
        eventEmitter.on(PlayerEvent.AdBreakFinished::class, ::onAdBreakFinished)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        adViewGroupHolder.observer = ::notifyObservers
    }

    override fun getCurrentTime(): Double {
        // With no ad player built, the time reads 0.0 and the duration reads -1.0.
        return player?.currentTime ?: 0.0
    }

    override fun getDuration(): Double {
        return player?.duration ?: -1.0
    }

    override val isAd: Boolean
        get() = if (isInitialized()) adPlayer.isAd else false

    override val isPaused: Boolean
        get() = player?.isPaused ?: false

    override val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    /**
     * Listeners are detached first so no event can rebuild during release, and released is set
     * after teardown because isInitialized would be false otherwise and teardown would return at
     * once.
     */
    override fun dispose() {
        adViewGroupHolder.observer = null
        eventEmitter.off(::onPlayerActive)
        eventEmitter.off(::onPlayerInactive)
        eventEmitter.off(::onAdBreakStarted)
        eventEmitter.off(::onAdBreakFinished)
        eventEmitter.off(::onPlaybackFinished)
        teardown()
        released = true
    }

    override fun mute() {
        player?.mute()
    }

    override fun pause() {
        if (!isInitialized()) return
        adPlayer.pause()
    }

    override fun play() {
        if (!isInitialized()) return
        adPlayer.play()
    }

    override fun scheduleAd(adItem: AdItem) {
        // A first accepted item builds the ad components; later calls reuse them.
        if (!playerActive || released) return

        initializeAds()

        adScheduler.addItem(ScheduledAdItem(adItem))
    }

    override fun setVolume(volume: Int) {
        player?.setVolume(volume)
    }

    override fun skipAd() {
        if (!isInitialized()) return
        adPlayer.skip()
    }

    override fun unmute() {
        player?.unmute()
    }

    private fun isInitialized() = !released && player != null

    /**
     * The early return makes repeat calls free, so scheduleAd and scheduleConfiguredAds can both
     * call it.
     */
    private fun initializeAds() {
        if (isInitialized()) return

        // The new ad player starts with the stored local volume and mute state, so ads match the
        // content audio.
        val videoAdPlayer = dependencyCreator.createVideoAdPlayer(context).apply {
            setVolume(store.playerState.localVolume.value.volume)
            if (store.playerState.localVolume.value.isMuted) {
                mute()
            }
        }

        // Registered in ads, the handler follows later view group changes after starting with the
        // holder's current group.
        adViewHandler = dependencyCreator.createAdViewHandler(
            context,
            adPlayer = videoAdPlayer,
            primaryViewGroup = adViewGroupHolder.viewGroup
        ).also(this::addAd)

        // The router picks a loader from the map by source type, and its errorListener reports
        // failures as AdError events.
        adLoader = AdLoaderRouter(createAdLoaders(videoAdPlayer)).apply {
            errorListener = adLoadErrorListener
        }

        // The same router goes to the scheduler and to adPlayer, so play, pause and skip reach the
        // player the scheduler uses.
        val sourcePlayerRouter = AdSourcePlayerRouter(createAdPlayers(videoAdPlayer))
        adPlayer = sourcePlayerRouter

        adScheduler = DefaultAdScheduler(
            store = store,
            eventEmitter = eventEmitter,
            scopeProvider = scopeProvider,
            timeService = timeService,
            adLoader = adLoader,
            adPlayer = sourcePlayerRouter,
            viewGroup = adViewGroupHolder.viewGroup
        ).also(this::addAd)

        videoAdPlayer.setPlaybackCallbacks(adPlaybackEventSender)

        // Assigned last, so isInitialized turns true only after every lateinit field above is set.
        player = videoAdPlayer
    }

    /**
     * Releases the loader, scheduler and source players before destroying the ad player; clearing
     * player lets a later scheduling rebuild from scratch.
     */
    private fun teardown() {
        if (!isInitialized()) return

        adLoader.release()
        adScheduler.release()
        adPlayer.release()
        player?.destroy()
        player = null

        // Moves the handler's view groups from the current one to null before releasing it.
        adViewHandler.setViewGroups(adViewGroupHolder.viewGroup, null)
        adViewHandler.release()
        // Also lifted here in case teardown happens mid-break, since content playback events would
        // otherwise stay blocked.
        eventEmitter.removeFilter(::filterOutPlaybackEvents)

        ads = emptyList()
    }

    private fun scheduleConfiguredAds() {
        val schedule = configService.playerConfig.advertisingConfig.schedule
        // An empty configured schedule builds nothing.
        if (schedule.isEmpty()) return

        initializeAds()

        schedule.map(::ScheduledAdItem).forEach(adScheduler::addItem)
    }

    /**
     * Only the Ima loader is added to ads, so it alone gets view group changes among the loaders.
     */
    private fun createAdLoaders(adPlayer: VideoAdPlayer): Map<AdSourceType, AdLoader> {
        return mapOf(
            AdSourceType.Progressive to AdLoaderFactory.createProgressive(),
            AdSourceType.Ima to AdLoaderFactory.createIma(
                scopeProvider = scopeProvider,
                context = context,
                eventEmitter = eventEmitter,
                configService = configService,
                latencyController = timeService,
                adPlayer = VideoAdPlayerAdapter(adPlayer),
                adContainer = adViewGroupHolder.viewGroup
            ).also(::addAd)
        )
    }

    /**
     * The progressive player gets its own handler from the dependency creator; only the Ima player
     * is added to ads.
     */
    private fun createAdPlayers(adPlayer: VideoAdPlayer): Map<AdSourceType, AdSourcePlayer> {
        return mapOf(
            AdSourceType.Progressive to AdPlayerFactory.createProgressive(
                adPlayer = adPlayer,
                store = store,
                eventEmitter = eventEmitter,
                timeService = timeService,
                playbackService = playbackService,
                mainHandler = dependencyCreator.createHandler(),
            ),
            AdSourceType.Ima to AdPlayerFactory.createIma(
                adPlayer = adPlayer,
                store = store,
                eventEmitter = eventEmitter,
                timeService = timeService,
                playbackService = playbackService,
            ).also(::addAd)
        )
    }

    /**
     * Called by the view group holder through its observer, passing the old and new groups.
     */
    fun notifyObservers(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        ads.forEach { it.onViewGroupsChanged(oldViewGroup, newViewGroup) }
    }

    private fun onPlayerActive(event: PlayerEvent.Active) {
        if (!released) {
            // Activation enables scheduling and queues any ads from the player config.
            playerActive = true
            scheduleConfiguredAds()
        }
    }

    private fun onPlayerInactive(event: PlayerEvent.Inactive) {
        if (!released) {
            // Clears the flag before teardown so later scheduleAd calls are dropped until the next
            // Active event.
            playerActive = false
            teardown()
        }
    }

    private fun onAdBreakStarted(event: PlayerEvent.AdBreakStarted) {
        if (!released) {
            // From here until the break ends, filterOutPlaybackEvents decides which events the
            // emitter lets through.
            eventEmitter.addFilter(::filterOutPlaybackEvents)
        }
    }

    private fun onAdBreakFinished(event: PlayerEvent.AdBreakFinished) {
        if (!released) {
            // The ad player is unloaded at the end of each break and the content event filter is
            // lifted.
            player?.unload()
            eventEmitter.removeFilter(::filterOutPlaybackEvents)
        }
    }

    /**
     * During an ad break the content's playback events are dropped; those the ad player sends
     * while it reports pass.
     */
    private fun filterOutPlaybackEvents(event: Event): Boolean =
        player?.isReporting == true || event !is PlayerEvent.Play && event !is PlayerEvent.Playing &&
            event !is PlayerEvent.Paused && event !is PlayerEvent.TimeChanged && event !is PlayerEvent.Seek &&
            event !is PlayerEvent.Seeked && event !is PlayerEvent.StallStarted && event !is PlayerEvent.StallEnded

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (!released) {
            // Content end is forwarded to the ad player only when one is built.
            player?.onPlaybackFinished()
        }
    }
}
