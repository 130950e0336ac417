/*
 * Drives the player and source reducers through a PlayerStore by dispatching actions. It checks
 * which playback state requests are taken, how local and remote volumes are bounded and muted, and
 * when PlaybackHelper emits play and pause events. Each test builds its own store, so no state
 * carries over between tests.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.player.VolumeState
import com.bitmovin.player.event.EventDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test

class StateRulesTest {
    private fun store(config: PlayerConfig = PlayerConfig()) = PlayerStore(PlayerReducer.create(config), SourceReducer())

    /**
     * Records the playback state after each dispatch, one entry per request, so a refused request
     * shows up as the unchanged state rather than the requested one.
     */
    private fun PlayerStore.playback(vararg states: PlaybackState): List<PlaybackState> =
        states.map { dispatch(SourceAction.PlaybackStateAction(it)); state.playback.value }

    @Test
    fun playbackStateMovesOnlyAlongTheTransitionTable() {
        val store = store()
        // The expected list, paired with the requests: from Initial only Play is taken. Playing
        // refuses Play. Stalled refuses Finished but takes Playing. Paused refuses Stalled and
        // Playing but takes Play. Play takes Finished. Finished refuses Paused but takes Play.
        // Play takes Initial.
        assertEquals(
            listOf(
                PlaybackState.Initial, PlaybackState.Initial, PlaybackState.Initial, PlaybackState.Play,
                PlaybackState.Play, PlaybackState.Playing, PlaybackState.Playing, PlaybackState.Stalled,
                PlaybackState.Stalled, PlaybackState.Playing, PlaybackState.Paused, PlaybackState.Paused,
                PlaybackState.Paused, PlaybackState.Play, PlaybackState.Finished, PlaybackState.Finished,
                PlaybackState.Play, PlaybackState.Initial,
            ),
            store.playback(
                PlaybackState.Playing, PlaybackState.Paused, PlaybackState.Finished, PlaybackState.Play,
                PlaybackState.Play, PlaybackState.Playing, PlaybackState.Play, PlaybackState.Stalled,
                PlaybackState.Finished, PlaybackState.Playing, PlaybackState.Paused, PlaybackState.Stalled,
                PlaybackState.Playing, PlaybackState.Play, PlaybackState.Finished, PlaybackState.Paused,
                PlaybackState.Play, PlaybackState.Initial,
            ),
        )
    }

    @Test
    fun localVolumeStaysWithinBoundsAndOnlyARaisedVolumeUnmutes() {
        val store = store(PlayerConfig(playbackConfig = PlaybackConfig(isMuted = true)))
        // The store starts muted by config. A volume of 0 keeps the mute. 150 is clamped to 100
        // and unmutes because it raises the volume. -20 is clamped to 0 and keeps the mute set by
        // MuteLocal. SetRemoteVolume leaves the local volume as it was.
        val volumes = listOf(
            PlayerAction.SetLocalVolume(0), PlayerAction.SetLocalVolume(150), PlayerAction.MuteLocal,
            PlayerAction.SetLocalVolume(-20), PlayerAction.UnmuteLocal, PlayerAction.SetRemoteVolume(30),
        ).map { store.dispatch(it); store.playerState.localVolume.value }
        assertEquals(
            listOf(
                VolumeState(0, true), VolumeState(100, false), VolumeState(100, true),
                VolumeState(0, true), VolumeState(0, false), VolumeState(0, false),
            ),
            volumes,
        )
        assertEquals(VolumeState(30, false), store.playerState.remoteVolume.value)
    }

    @Test
    fun playAndPauseAreEmittedOnlyWhenThePlaybackStateChanges() {
        val store = store()
        val emitted = mutableListOf<String>()
        val emitter = EventDispatcher().apply { on(Event::class) { emitted.add(it.javaClass.simpleName) } }
        PlaybackHelper.startPlayback(store, emitter, 1.0)
        // Playback has already started, so this call emits nothing; the repeated casting pause at
        // 4.0 likewise emits nothing.
        PlaybackHelper.startPlayback(store, emitter, 2.0)
        // A pause while casting emits Paused followed by CastPaused, while the non-casting pause
        // at 6.0 emits Paused alone.
        PlaybackHelper.pausePlayback(store, emitter, 3.0, isCasting = true)
        PlaybackHelper.pausePlayback(store, emitter, 4.0, isCasting = true)
        PlaybackHelper.startPlayback(store, emitter, 5.0)
        PlaybackHelper.pausePlayback(store, emitter, 6.0, isCasting = false)
        assertEquals(listOf("Play", "Paused", "CastPaused", "Play", "Paused"), emitted)
        assertEquals(PlaybackState.Paused, store.state.playback.value)
    }
}
