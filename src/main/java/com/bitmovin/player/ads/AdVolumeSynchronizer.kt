/*
 * Keeps the advertising service's volume and mute flag in line with the local volume in the player
 * store. It collects that flow on a scope owned by this object until dispose cancels it.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.playback.ResourceHandle
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.player.VolumeState
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Responsible for forwarding the volume held by the [PlayerStore] to the [AdvertisingService]
 */
internal class AdVolumeSynchronizer @Inject constructor(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val advertisingService: AdvertisingService
) : ResourceHandle {
    private val scope = scopeProvider.createScope()

    init {
        store.playerState.localVolume.flow
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processVolumeChange(volumeState: VolumeState) {
        // Both branches set the volume before muting or unmuting, so the service receives the
        // level even while muted.
        if (volumeState.isMuted) {
            advertisingService.setVolume(volumeState.volume)
            advertisingService.mute()
        } else {
            advertisingService.setVolume(volumeState.volume)
            advertisingService.unmute()
        }
    }
}
