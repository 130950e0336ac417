/*
 * Gives one source a DrmService. Its dependencies arrive through the injected constructor, which
 * DefaultDrmServiceFactory calls with one value from each provider, in declaration order.
 */
package com.bitmovin.player.stream

import com.bitmovin.player.drm.DrmService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.util.ScopeProvider
import javax.inject.Inject

/**
 * The DRM service of one source; it holds nothing to release.
 */
internal class DefaultDrmService @Inject constructor(
    private val sourceId: String,
    private val scopeProvider: ScopeProvider,
    private val store: SourceStore,
    private val eventEmitter: InternalEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : DrmService {
    override fun dispose() {}
}
