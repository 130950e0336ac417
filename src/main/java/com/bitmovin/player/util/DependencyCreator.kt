/*
 * Wraps constructors and a static Cast framework lookup behind instance methods. Each create
 * method returns a new object per call, while getSharedCastContext returns the shared CastContext.
 */
package com.bitmovin.player.util

import android.content.Context
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.casting.CastMediaInfoBuilder
import com.bitmovin.player.casting.CastMediaQueueFactory
import com.bitmovin.player.casting.MediaQueueSource
import com.bitmovin.player.casting.MediaQueueWrapper
import com.bitmovin.player.playback.InternalSource
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue

/**
 * Makes the cast helpers that are built per call.
 */
internal class DependencyCreator {
    /**
     * Passes this creator along to CastMediaQueueFactory, so the factory receives this same
     * instance rather than a new one.
     */
    fun createMediaQueueFactory(sources: List<InternalSource>, remoteControlConfig: RemoteControlConfig) =
        CastMediaQueueFactory(sources, remoteControlConfig, this)

    fun createBitmovinMediaInfo(sourceConfig: SourceConfig, remoteControlConfig: RemoteControlConfig) =
        CastMediaInfoBuilder(sourceConfig, remoteControlConfig)

    fun createMediaQueueSource(mediaQueue: MediaQueue, scopeProvider: ScopeProvider): MediaQueueSource =
        MediaQueueWrapper(mediaQueue, scopeProvider)

    /**
     * Must be called on the main thread, as CastContext.getSharedInstance requires.
     */
    fun getSharedCastContext(context: Context): CastContext = CastContext.getSharedInstance(context)
}
