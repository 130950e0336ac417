/*
 * Extends the public Source with the internal pieces a source exposes: its id, media-source
 * listener, metadata scheduler, event dispatcher and loader factory. It also adds a buffer-level
 * lookup by buffer type and media type, binding to a SourceBundle, and release.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.event.EventDispatcher
import com.bitmovin.player.mediasource.LoaderFactory
import com.bitmovin.player.mediasource.MediaSourceListener
import com.bitmovin.player.metadata.Metadata
import com.bitmovin.player.util.MetadataScheduler

internal interface InternalSource : Source {

    val id: String

    val mediaSourceListener: MediaSourceListener

    val metadataScheduler: MetadataScheduler<Metadata>

    val eventDispatcher: EventDispatcher

    val loaderFactory: LoaderFactory

    fun getBufferLevel(bufferType: BufferType, mediaType: MediaType): BufferLevel

    fun bind(sourceBundle: SourceBundle)

    fun release()
}
