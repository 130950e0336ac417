/*
 * Builds a PlayerFacade from a real store, event dispatcher, engine and track selector plus small
 * hand-written services, and checks how it routes calls. While the ad player reports an active ad,
 * play, pause, seek and time queries go to the ad. Otherwise playback changes go through the store
 * and the PlaybackService. calls records which service received each call and events records the
 * names of dispatched events; both are per test instance. The last test goes through Player.create
 * instead and reads the facade's track selector by reflection.
 */
package com.bitmovin.player.playback

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.ads.AdPlayer
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.EventDispatcher
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.exoplayer.mediasource.dash.source.DashMediaSourceTimeDelegate
import com.bitmovin.player.latency.LatencyController
import com.bitmovin.player.latency.PositionProvider
import com.bitmovin.player.media.audio.AudioService
import com.bitmovin.player.media.audio.quality.AudioQualityService
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.bitmovin.player.media.video.quality.CodecInfo
import com.bitmovin.player.media.video.quality.FrameRateService
import com.bitmovin.player.mediasource.BitmovinMediaSourceFactory
import com.bitmovin.player.playback.latency.sync.ClockSyncService
import com.bitmovin.player.playlist.PlaylistApi
import com.bitmovin.player.source.bandwidth.BandwidthTracker
import com.bitmovin.player.source.chunk.ChunkParser
import com.bitmovin.player.source.chunk.ChunkSourceProvider
import com.bitmovin.player.source.drm.license.LicenseStore
import com.bitmovin.player.state.PlayerReducer
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceReducer
import com.bitmovin.player.stream.StreamConfigRegistry
import com.bitmovin.player.track.selection.PlayerTrackSelector
import com.bitmovin.player.vr.NoOpVrApi
import com.bitmovin.player.vr.VrRendererHolder
import com.bitmovin.player.vr.VrService
import com.bitmovin.player.vr.orientation.OrientationHandler
import com.bitmovin.player.exoplayer.LoadControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerFacadeTest {
    /**
     * Names of the calls that reached the ad player and the playback service, in the order they
     * arrived.
     */
    private val calls = mutableListOf<String>()

    /**
     * active decides whether the facade sees an ad. The ad reports 3.0 of 15.0 seconds and always
     * playing, so its values are easy to tell apart from content values.
     */
    private val ad = object : AdPlayer {
        var active = false
        override val isAd get() = active
        override val isPaused get() = false
        override val isPlaying get() = true
        override fun getCurrentTime() = 3.0
        override fun getDuration() = 15.0
        override fun setVolume(volume: Int) {}
        override fun mute() {}
        override fun unmute() {}
        override fun dispose() {}
        override fun pause() { calls += "ad pause" }
        override fun play() { calls += "ad play" }
        override fun scheduleAd(adItem: AdItem) {}
        override fun skipAd() {}
    }

    /**
     * Only replay and seek are recorded, so content play and pause show up only in the store state
     * and in events.
     */
    private val playback = object : PlaybackService {
        override fun timeShiftTo(sourceTime: Double, wasSourceRequest: Boolean) {}
        override fun applyPlaybackRate(playbackSpeed: Float) {}
        override fun setSeekMode(seekMode: SeekMode?) {}
        override fun seekToSource(internalSource: InternalSource?, seek: Double) {}
        override fun seekToTime(seek: Double, wasSourceRequest: Boolean) {}
        override fun getDroppedFrames() = 0
        override fun replay() { calls += "replay" }
        override fun getPlaybackSpeed() = 1f
        override fun isLive() = false
        override fun pause() {}
        override fun play() {}
        override fun seek(seek: Double) { calls += "seek $seek" }
        override fun setPlaybackSpeed(playbackSpeed: Float) {}
        override fun timeShift(offset: Double) {}
        override fun dispose() {}
    }

    /**
     * Reports 42.0 of 600.0 seconds, which the facade should return as content time and duration
     * when no ad is active.
     */
    private val latency = object : LatencyController {
        override fun getSyncOffset() = 0.0
        override fun setPlayer(playbackService: PlaybackService?) {}
        override fun getCatchupConfig(): LowLatencySynchronizationConfig? = null
        override fun getCurrentTime() = 42.0
        override fun getDuration() = 600.0
        override fun getFallbackConfig(): LowLatencySynchronizationConfig? = null
        override fun getLatency() = 0.0
        override fun getMaxTimeShift() = 0.0
        override fun getTargetLatency() = -1.0
        override fun getTimeShift() = 0.0
        override fun setCatchupConfig(config: LowLatencySynchronizationConfig?) {}
        override fun setFallbackConfig(config: LowLatencySynchronizationConfig?) {}
        override fun setTargetLatency(targetLatency: Double) {}
        override fun dispose() {}
    }

    /**
     * Holds no sources at all; the getters that throw would end the test if the facade called
     * them.
     */
    private val sources = object : SourceRepository {
        override fun getCurrentSource(): InternalSource = error("none")
        override fun getSourceById(sourceId: String?): InternalSource = error("none")
        override fun getCurrentSourceOrNull(): InternalSource? = null
        override fun getSourceByIdOrNull(sourceId: String?): InternalSource? = null
        override fun getSources(): List<InternalSource> = emptyList()
    }

    /**
     * PlayerReducer.create with a default config starts in PlaybackState.Initial, which the first
     * test relies on before any content play.
     */
    private val store = PlayerStore(PlayerReducer.create(PlayerConfig()), SourceReducer())
    private val events = mutableListOf<String>()
    /**
     * Listens to every Event class and keeps only each event's simple class name.
     */
    private val emitter = EventDispatcher().apply { on(Event::class) { events += it.javaClass.simpleName } }

    private val facade = run {
        val context = RuntimeEnvironment.getApplication()
        val handler = Handler(Looper.getMainLooper())
        val config = PlayerEnvironment(context, PlayerConfig())
        val deficiency = DeficiencyService(emitter)
        val trackSelector = PlayerTrackSelector(LicenseStore())
        val bandwidth = BandwidthTracker()
        val drm = StreamConfigRegistry()
        // The engine is given the same store, track selector, bandwidth tracker and environment as
        // the facade below.
        val engine = ExoPlayerWrapper(
            context, handler, store, trackSelector, LoadControl(), ChunkSourceProvider(ChunkParser()), bandwidth, config,
        )
        val vrApi = NoOpVrApi()
        // The arguments are positional, so their order must match the PlayerFacade constructor;
        // the same emitter, deficiency service, registry and engine objects are passed wherever
        // the constructor asks for them.
        PlayerFacade(
            context, store, emitter, config, deficiency, latency,
            object : PositionProvider {
                override fun getPlaybackTimeOffsetToRelativeTime() = 0.0
                override fun getPlaybackTimeOffsetToAbsoluteTime() = 0.0
                override fun getCurrentTime() = 42.0
            },
            playback, { }, NoSubtitles, NoAudio, NoVideoQualities, NoAudioQualities, ad, null,
            object : FrameRateService {
                override val currentVideoFrameRate = 0f
                override fun dispose() {}
            },
            object : LowLatencyApi {},
            VrService(emitter, sources, OrientationHandler(), vrApi, VrRendererHolder(null)),
            vrApi,
            object : PlaylistApi {
                override fun seek(source: Source, time: Double) {}
            },
            trackSelector, bandwidth,
            BitmovinMediaSourceFactory(context, config, deficiency, object : DashMediaSourceTimeDelegate {}, drm, handler),
            drm, engine,
            object : ClockSyncService {
                override fun dispose() {}
            },
        )
    }

    @Test
    fun whileAnAdIsActivePlayPauseSeekAndTimeGoToTheAd() {
        // With an ad active, play and pause reach only the ad and seek is not forwarded at all.
        // Time, duration and isPlaying come from the ad, and the store stays Initial because
        // content was never touched.
        ad.active = true
        facade.play()
        facade.pause()
        facade.seek(5.0)
        assertEquals(listOf(3.0, 15.0), listOf(facade.currentTime, facade.duration))
        assertEquals(true, facade.isPlaying)
        assertEquals(listOf("ad play", "ad pause"), calls)
        assertEquals(PlaybackState.Initial, store.state.playback.value)

        ad.active = false
        calls.clear()
        // With no ad, play moves the store to Play and dispatches Play, seek goes to the playback
        // service as 5.0, and pause dispatches Paused. time and duration now come from the latency
        // controller.
        facade.play()
        facade.seek(5.0)
        assertEquals(PlaybackState.Play, store.state.playback.value)
        facade.pause()
        assertEquals(listOf(42.0, 600.0), listOf(facade.currentTime, facade.duration))
        assertEquals(listOf("seek 5.0"), calls)
        // Only Play and Paused appear, which shows that nothing was dispatched while the ad was
        // active.
        assertEquals(listOf("Play", "Paused"), events)
    }

    @Test
    fun playAfterTheEndReplays() {
        // Play followed by Finished puts the source at its end, so the next play calls replay on
        // the playback service.
        store.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Play))
        store.dispatch(SourceAction.PlaybackStateAction(PlaybackState.Finished))
        facade.play()
        assertEquals(listOf("replay"), calls)
    }

    @Test
    fun tunnelingFollowsEachLoadAndIsOffForVrContent() {
        // Tunneling is requested in the config. tunnelingEnabled must follow each load: on for a
        // plain URL, and off once a load carries a VrConfig.
        val config = PlayerConfig(playbackConfig = PlaybackConfig(isTunneledPlaybackEnabled = true))
        val player = Player.create(RuntimeEnvironment.getApplication(), config)
        // localPlayer and trackSelector are private fields read by reflection, so renaming either
        // one breaks this test when it runs.
        val local = player.javaClass.getDeclaredField("localPlayer").apply { isAccessible = true }.get(player)
        val selector = PlayerFacade::class.java.getDeclaredField("trackSelector").apply { isAccessible = true }
            .get(local) as PlayerTrackSelector
        val url = "https://example.com/a.mp4"
        player.load(SourceConfig.fromUrl(url))
        assertTrue(selector.buildUponParameters().build().tunnelingEnabled)
        player.load(SourceConfig(url, SourceType.Progressive, vrConfig = VrConfig(VrContentType.Single)))
        assertFalse(selector.buildUponParameters().build().tunnelingEnabled)
    }

    /**
     * The four objects below report no tracks or qualities and ignore every setter, so the facade
     * sees content without subtitle, audio or quality choices.
     */
    private object NoSubtitles : BufferingMonitor {
        override val availableSubtitles = emptyList<SubtitleTrack>()
        override val subtitle: SubtitleTrack? = null
        override fun setSubtitle(trackId: String?) {}
        override fun removeSubtitle(trackId: String) {}
        override fun dispose() {}
    }

    private object NoAudio : AudioService {
        override val audio: AudioTrack? = null
        override val availableAudio = emptyList<AudioTrack>()
        override fun setAudio(trackId: String) {}
        override fun dispose() {}
    }

    private object NoVideoQualities : CodecInfo {
        override val availableVideoQualities = emptyList<VideoQuality>()
        override val videoQuality: VideoQuality? = null
        override val playbackVideoData: VideoQuality? = null
        override fun setVideoQuality(qualityId: String) {}
        override fun dispose() {}
    }

    private object NoAudioQualities : AudioQualityService {
        override val audioQuality: AudioQuality? = null
        override val availableAudioQualities = emptyList<AudioQuality>()
        override val playbackAudioData: AudioQuality? = null
        override fun setAudioQuality(qualityId: String) {}
        override fun dispose() {}
    }
}
