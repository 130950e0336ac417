/*
 * Tracks the player's sources and keeps three things in step: an ordered source list, a map of
 * per-source bundles, and store state. Adding a source appends it, dispatches AddSource, builds a
 * bundle through the player component's subcomponent factory and binds it. Removing undoes this:
 * it disposes the bundle, marks the source Unloaded, drops its store state, removes it from the
 * list, releases it and emits unload events. setPlayerComponent must be called before addSources.
 */
package com.bitmovin.player.playback

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.di.PlayerComponent
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceLoadingReducer
import com.bitmovin.player.state.SourceStateAction
import javax.inject.Inject

internal class SourceManager @Inject constructor(
    private val playerEventEmitter: InternalEventEmitter,
    private val store: PlayerStore,
) : SourceStore {

    /**
     * Must be set before addSources, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerComponent: PlayerComponent

    /**
     * Keyed by source id, so a duplicate id overwrites the earlier bundle. For ids that were never
     * added, remove returns null and dispose is skipped.
     */
    private val bundlesById = mutableMapOf<String, SourceBundle>()
    private var sources: List<InternalSource> = listOf()

    override fun getSources(): List<InternalSource> = sources

    override fun removeSources(sources: List<InternalSource>) {
        // Checked over the whole input before the loop, and used only to decide whether the last
        // unload event reaches player listeners.
        val hasActiveSources = sources.any { it.isActive }
        var unloadedSourceEvent: SourceEvent.Unloaded? = null

        sources.forEach { source ->
            bundlesById.remove(source.id)?.dispose()

            // Read before Unloaded is dispatched, so a source that was already unloaded emits no
            // second Unloaded event.
            val previousLoadingState = source.loadingState

            store.dispatch(
                SourceStateAction.SetLoadingState(
                    sourceId = source.id,
                    loadingState = LoadingState.Unloaded,
                ),
            )

            store.dispatch(SourceAction.RemoveSource(source.id))
            store.removeSourceState(
                SourceLoadingReducer::class,
                source.id,
            )

            // Removes the first equal element, and leaves the list unchanged if this source was
            // not tracked.
            this.sources = this.sources - source

            source.release()

            if (previousLoadingState != LoadingState.Unloaded) {
                unloadedSourceEvent = SourceEvent.Unloaded().also {
                    source.eventDispatcher.emit(it)
                }
            }
        }

        // Only the last unload event is forwarded, and only if an active source was among the removed ones.
        unloadedSourceEvent.takeIf { hasActiveSources }?.let(playerEventEmitter::emit)
    }

    override fun setPlayerComponent(playerComponent: PlayerComponent) {
        this.playerComponent = playerComponent
    }

    override fun addSources(sources: List<InternalSource>) {
        sources.forEach { source ->
            SourceAttachmentKt.assertNotAttached(source)

            // Appended before any store dispatch or bundle creation, so getSources already lists
            // the source if a later step throws.
            this.sources += source

            store.dispatch(
                SourceAction.AddSource(source.id),
            )

            val sourceBundle = playerComponent
                .subcomponentFactory()
                .create(
                    source.id,
                    source.eventDispatcher,
                )
                .sourceBundle

            source.bind(sourceBundle)

            // Kept so removeSources can dispose the bundle when the source is removed.
            bundlesById[source.id] = sourceBundle
        }
    }
}
