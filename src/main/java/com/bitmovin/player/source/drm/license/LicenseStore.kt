/*
 * Implements ExoPlayer's ExoTrackSelection.Factory for the engine.
 */
package com.bitmovin.player.source.drm.license

import com.bitmovin.player.track.selection.PlayerAdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import javax.inject.Inject

/** Makes an adaptive selection of each definition's tracks. */
class LicenseStore @Inject constructor() : ExoTrackSelection.Factory {
    /**
     * Output keeps the input's length and positions, and a null definition gives null: [d0, null,
     * d2] maps to [sel0, null, sel2].
     */
    override fun createTrackSelections(
        definitions: Array<ExoTrackSelection.Definition?>,
    ): Array<ExoTrackSelection?> = Array(definitions.size) { i ->
        definitions[i]?.let { PlayerAdaptiveTrackSelection(it.group, it.tracks) }
    }
}
