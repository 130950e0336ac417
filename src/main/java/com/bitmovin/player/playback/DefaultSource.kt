/*
 * Represents one configured source whose player-side services come from a SourceBundle. bind
 * stores the bundle, the service getters and getBufferLevel read through it, and release drops it.
 * isActive and loadingState instead fall back to false and Unloaded when no bundle is bound.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.event.EventDispatcher
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.state.SourceReducer
import java.util.UUID

/**
 * The source the player makes for a [SourceConfig]. Its services come from the bundle it is bound
 * to while attached to a player; reading them before [bind] or after [release] throws.
 */
internal class DefaultSource(override val config: SourceConfig) : InternalSource {
    /**
     * A new random UUID for each instance, so two sources built from one config still differ.
     * isActive and loadingState key on it.
     */
    override val id: String = UUID.randomUUID().toString()

    /**
     * Created together with the source and kept across bind and release.
     */
    override val eventDispatcher = EventDispatcher()

    private var bundle: SourceBundle? = null

    private val boundBundle: SourceBundle
        get() = bundle ?: error("The source is not attached to a player")

    override val mediaSourceListener get() = boundBundle.mediaSourceListener

    override val metadataScheduler get() = boundBundle.metadataSchedule

    override val loaderFactory get() = boundBundle.loaderFactory

    override val isAttachedToPlayer: Boolean get() = bundle != null

    /**
     * False when unbound, because a null lookup never equals the non-null id.
     */
    override val isActive: Boolean
        get() = bundle?.store?.getReducer(SourceReducer::class, null)?.activeSourceId?.value == id

    /**
     * The loading reducer is looked up by this source's id. With no bundle or no such reducer,
     * Unloaded is reported.
     */
    override val loadingState: LoadingState
        get() = bundle?.store?.getReducer(SourceLoadingReducer::class, id)?.loadingState?.value
            ?: LoadingState.Unloaded

    override fun getBufferLevel(bufferType: BufferType, mediaType: MediaType): BufferLevel =
        boundBundle.bufferLevelProvider.getLevel(bufferType, mediaType)

    /**
     * Replaces any bundle that is already bound. The previous bundle is not released here.
     */
    override fun bind(sourceBundle: SourceBundle) {
        bundle = sourceBundle
    }

    override fun release() {
        bundle = null
    }
}
