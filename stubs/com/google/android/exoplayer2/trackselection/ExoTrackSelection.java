// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/** The tracks chosen for one renderer. */
public interface ExoTrackSelection {
    /** Tracks of one group to select from; type tells selections of different origin apart. */
    final class Definition {
        public final TrackGroup group;
        public final int[] tracks;
        public final int type;

        public Definition(TrackGroup group, int... tracks) {
            this(group, tracks, 0);
        }

        public Definition(TrackGroup group, int[] tracks, int type) {
            this.group = group;
            this.tracks = tracks;
            this.type = type;
        }
    }

    /** Makes the selections for the renderers. */
    interface Factory {
        /** One result per definition, at the same index; a null definition gives null. */
        ExoTrackSelection[] createTrackSelections(Definition[] definitions);
    }
}
