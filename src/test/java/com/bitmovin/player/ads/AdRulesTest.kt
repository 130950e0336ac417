/*
 * Tests two ad parts against the player store. AdVolumeSynchronizer copies the store's local
 * volume and mute state onto an advertising service, and AdLoaderRouter passes an ad's load error
 * to its error listener. Store changes reach the synchronizer through main looper work, so every
 * dispatch is followed by idling the looper before the recorded calls are compared.
 */
package com.bitmovin.player.ads

import android.os.Looper
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.state.PlayerAction
import com.bitmovin.player.state.PlayerReducer
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceReducer
import com.bitmovin.player.util.ScopeProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    @Test
    fun adVolumeAndMuteFollowThePlayers() {
        val store = PlayerStore(PlayerReducer(), SourceReducer())
        val calls = mutableListOf<String>()
        val ads = object : AdvertisingService {
            override fun getCurrentTime() = 0.0
            override fun getDuration() = -1.0
            override fun setVolume(volume: Int) { calls += "volume $volume" }
            override fun mute() { calls += "mute" }
            override fun unmute() { calls += "unmute" }
        }
        val synchronizer = AdVolumeSynchronizer(ScopeProvider(), store, ads)
        // Idling once after creation delivers the starting state, which appears in the expected
        // calls as volume 100 followed by unmute.
        shadowOf(Looper.getMainLooper()).idle()
        // Each local action produces a volume call and then a mute call: SetLocalVolume(40) gives
        // volume 40 and unmute, and MuteLocal gives volume 40 and mute. SetRemoteVolume(10) adds
        // nothing, so only local volume is followed.
        listOf(PlayerAction.SetLocalVolume(40), PlayerAction.MuteLocal, PlayerAction.SetRemoteVolume(10)).forEach {
            store.dispatch(it)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After dispose, UnmuteLocal must not reach the service, so the list still ends with mute.
        synchronizer.dispose()
        store.dispatch(PlayerAction.UnmuteLocal)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("volume 100", "unmute", "volume 40", "unmute", "volume 40", "mute"), calls)
    }

    @Test
    fun aLoadedAdsErrorReachesTheLoadErrorListenerWithItsItem() {
        val reported = mutableListOf<List<Any?>>()
        // Only Progressive sources have a loader here, DefaultAdLoader.
        val router = AdLoaderRouter(mapOf(AdSourceType.Progressive to DefaultAdLoader())).apply {
            errorListener = object : AdLoadErrorListener {
                override fun onAdLoadError(scheduledAdItem: ScheduledAdItem?, code: Int, message: String?, adConfig: AdConfig) {
                    reported += listOf(scheduledAdItem, code, message, adConfig.replaceContentDuration)
                }
            }
        }
        val item = ScheduledAdItem(AdItem("pre", AdSource(AdSourceType.Progressive, "https://ads/a.mp4"), replaceContentDuration = 5.0))
        router.load(item)
        item.notifyError(PlayerEvent.Error(PlayerErrorCode.General, "no media"))
        // The error leaves the loaded item in the LOADED state. The listener receives the item
        // itself, the code 1000 expected for PlayerErrorCode.General, the message, and the item's
        // replaceContentDuration of 5.0.
        assertEquals(ScheduledAdItemState.LOADED, item.state)
        assertEquals(listOf(listOf(item, 1000, "no media", 5.0)), reported)
    }
}
