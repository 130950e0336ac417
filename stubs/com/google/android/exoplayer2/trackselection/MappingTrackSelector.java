// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.trackselection;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

/** A selector that gets the track groups already mapped to renderers. */
public abstract class MappingTrackSelector extends TrackSelector {
    /**
     * Picks, per renderer, a selection and its configuration (both null for a disabled renderer).
     * rendererFormatSupports[renderer][group][track] and rendererMixedMimeTypeAdaptationSupports
     * use the encoding described at DefaultTrackSelector.isSupported.
     */
    protected abstract Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(
            MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports,
            int[] rendererMixedMimeTypeAdaptationSupports, MediaSource.MediaPeriodId mediaPeriodId,
            Timeline timeline) throws ExoPlaybackException;

    /** The renderers (by C.TRACK_TYPE_*) and the track groups each of them can play. */
    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        /**
         * Only renderer types and track groups are held, whereas ExoPlayer's MappedTrackInfo also
         * holds renderer names, per-track support levels and the unmapped track groups.
         */
        public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTypes = rendererTypes.clone();
            this.rendererTrackGroups = rendererTrackGroups.clone();
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
