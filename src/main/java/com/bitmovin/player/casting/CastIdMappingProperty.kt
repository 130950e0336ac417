/*
 * Keeps the source-to-cast-ID map in an observable delegate so each assignment calls the tracker's
 * change listener afterwards.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.playback.InternalSource
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CastIdMappingProperty(
    initialValue: Map<InternalSource, Int>,
    private val castSourceTracker: CastSourceTracker
) : ObservableProperty<Map<InternalSource, Int>>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Map<InternalSource, Int>,
        newValue: Map<InternalSource, Int>
    ) {
        // Runs after each assignment, even if the new map equals the old one.
        castSourceTracker.getChangeListener()?.invoke()
    }
}
