/*
 * Wraps a track group and the indices of the tracks it may choose from; the reported format is
 * always the one at the first listed index.
 */
package com.bitmovin.player.track.selection

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.ExoTrackSelection

/**
 * Adapts between the given tracks of a group, starting on the first. Its sink hears every format
 * it selects, the current one as soon as the sink is set.
 */
class PlayerAdaptiveTrackSelection(
    val group: TrackGroup,
    val tracks: IntArray,
) : ExoTrackSelection {
    /**
     * Read anew on each call. With tracks = [2, 0] this returns group.getFormat(2); an empty array
     * throws.
     */
    val selectedFormat: Format get() = group.getFormat(tracks[0])

    var selectionSink: SelectionSink? = null
        set(value) {
            field = value
            value?.onSelected(selectedFormat)
        }

    fun interface SelectionSink {
        fun onSelected(format: Format)
    }
}
