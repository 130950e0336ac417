// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.trackselection;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * Picks, per renderer, the single best supported track: for video the highest VideoTrackScore, for
 * audio the highest AudioTrackScore; other renderers get nothing. Subclasses refine this through the
 * protected select and override methods.
 */
public class DefaultTrackSelector extends MappingTrackSelector {
    private static final int FORMAT_HANDLED = 4;
    private static final int FORMAT_EXCEEDS_CAPABILITIES = 3;

    private final ExoTrackSelection.Factory trackSelectionFactory;
    private Parameters parameters;

    public DefaultTrackSelector(Parameters parameters, ExoTrackSelection.Factory trackSelectionFactory) {
        this.parameters = parameters;
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters);
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        parameters = parametersBuilder.build();
    }

    /**
     * A format support value holds in its low three bits how a renderer handles the format (4:
     * handled, 3: handled beyond its stated capabilities, less: not handled), and in bits 8
     * (non-seamless) and 16 (seamless) whether it can switch between the tracks of a group.
     */
    public static boolean isSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int handling = formatSupport & 0x7;
        return handling == FORMAT_HANDLED || (allowExceedsCapabilities && handling == FORMAT_EXCEEDS_CAPABILITIES);
    }

    /** Enabled renderers are tunneled when the parameters ask for it. */
    @Override
    protected Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(MappedTrackInfo mappedTrackInfo,
            int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptationSupports,
            MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws ExoPlaybackException {
        Parameters params = parameters;
        int rendererCount = mappedTrackInfo.getRendererCount();
        ExoTrackSelection.Definition[] definitions = new ExoTrackSelection.Definition[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            int type = mappedTrackInfo.getRendererType(i);
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
            // Renderers other than video and audio keep null here, whereas ExoPlayer also selects
            // text and other tracks and can disable renderers through its parameters.
            ExoTrackSelection.Definition definition = null;
            if (type == C.TRACK_TYPE_VIDEO) {
                definition = selectVideoTrack(groups, rendererFormatSupports[i],
                        rendererMixedMimeTypeAdaptationSupports[i], params, true, mediaPeriodId, timeline);
            } else if (type == C.TRACK_TYPE_AUDIO) {
                Pair<ExoTrackSelection.Definition, AudioTrackScore> audio = selectAudioTrack(groups,
                        rendererFormatSupports[i], rendererMixedMimeTypeAdaptationSupports[i], params, true,
                        mediaPeriodId, timeline);
                definition = audio == null ? null : audio.first;
            }
            // These parameters hold no overrides, so the hook is asked with none.
            definitions[i] = overrideSelection(i, type, groups, params, definition, null, rendererFormatSupports[i],
                    rendererMixedMimeTypeAdaptationSupports[i], mediaPeriodId, timeline);
        }
        ExoTrackSelection[] selections = trackSelectionFactory.createTrackSelections(definitions);
        RendererConfiguration[] configurations = new RendererConfiguration[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            if (selections[i] != null) {
                // Every enabled renderer is tunneled when asked, whereas ExoPlayer tunnels only
                // when exactly one audio and one video renderer are selected and both support
                // tunneling.
                configurations[i] = new RendererConfiguration(params.tunnelingEnabled);
            }
        }
        return Pair.create(configurations, selections);
    }

    /** The supported track with the highest VideoTrackScore, or null when there is none. */
    protected ExoTrackSelection.Definition selectVideoTrack(TrackGroupArray groups, int[][] formatSupport,
            int mixedMimeTypeAdaptationSupports, Parameters params, boolean enableAdaptiveTrackSelection,
            MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws ExoPlaybackException {
        VideoTrackScore best = null;
        TrackGroup bestGroup = null;
        int bestTrack = -1;
        // At most one track is chosen: enableAdaptiveTrackSelection and the adaptation support
        // value are ignored, whereas ExoPlayer can select several tracks of a group to switch
        // between adaptively.
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (!isSupported(formatSupport[g][t], params.exceedRendererCapabilitiesIfNecessary)) {
                    continue;
                }
                Format format = group.getFormat(t);
                VideoTrackScore score = new VideoTrackScore(format, params, formatSupport[g][t],
                        fitsViewport(format, params), Integer.MAX_VALUE);
                if ((score.isWithinMaxConstraints || params.exceedVideoConstraintsIfNecessary)
                        && (best == null || score.compareTo(best) > 0)) {
                    best = score;
                    bestGroup = group;
                    bestTrack = t;
                }
            }
        }
        return bestGroup == null ? null : new ExoTrackSelection.Definition(bestGroup, bestTrack);
    }

    /** The supported track with the highest AudioTrackScore and that score, or null when there is none. */
    protected Pair<ExoTrackSelection.Definition, AudioTrackScore> selectAudioTrack(TrackGroupArray groups,
            int[][] formatSupport, int mixedMimeTypeAdaptationSupports, Parameters params,
            boolean enableAdaptiveTrackSelection, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline)
            throws ExoPlaybackException {
        AudioTrackScore best = null;
        TrackGroup bestGroup = null;
        int bestTrack = -1;
        // As for video, at most one track is chosen and the adaptive flag and adaptation support
        // are ignored, where ExoPlayer can pick an adaptive set of audio tracks.
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (!isSupported(formatSupport[g][t], params.exceedRendererCapabilitiesIfNecessary)) {
                    continue;
                }
                AudioTrackScore score = new AudioTrackScore(group.getFormat(t), params, formatSupport[g][t]);
                if ((score.isWithinConstraints || params.exceedAudioConstraintsIfNecessary)
                        && (best == null || score.compareTo(best) > 0)) {
                    best = score;
                    bestGroup = group;
                    bestTrack = t;
                }
            }
        }
        return bestGroup == null ? null : Pair.create(new ExoTrackSelection.Definition(bestGroup, bestTrack), best);
    }

    /** Replaces a renderer's selection by the override's tracks; without an override the selection stays. */
    protected ExoTrackSelection.Definition overrideSelection(int rendererIndex, int rendererType,
            TrackGroupArray groups, Parameters params, ExoTrackSelection.Definition selection,
            SelectionOverride override, int[][] formatSupport, int mixedMimeTypeAdaptationSupports,
            MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
        return override == null
                ? selection
                : new ExoTrackSelection.Definition(groups.get(override.groupIndex), override.tracks, override.type);
    }

    /** Unknown sizes and an unset viewport fit; the viewport may be turned when its orientation may change. */
    private static boolean fitsViewport(Format format, Parameters params) {
        if (format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                || params.viewportWidth == Integer.MAX_VALUE || params.viewportHeight == Integer.MAX_VALUE) {
            return true;
        }
        return (format.width <= params.viewportWidth && format.height <= params.viewportHeight)
                || (params.viewportOrientationMayChange
                        && format.width <= params.viewportHeight && format.height <= params.viewportWidth);
    }

    private static int firstNonZero(int... comparisons) {
        for (int comparison : comparisons) {
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    /** Selection limits. The defaults set no limits and no viewport (Integer.MAX_VALUE). */
    public static final class Parameters {
        public static final Parameters DEFAULT_WITHOUT_CONTEXT = new Parameters(null, Integer.MAX_VALUE, false);

        public final int maxVideoWidth;
        public final int maxVideoHeight;
        public final int maxVideoFrameRate;
        public final int maxVideoBitrate;
        public final int minVideoWidth;
        public final int minVideoHeight;
        public final int minVideoFrameRate;
        public final int minVideoBitrate;
        public final int viewportWidth;
        public final int viewportHeight;
        public final boolean viewportOrientationMayChange;
        public final boolean exceedVideoConstraintsIfNecessary;
        public final boolean exceedAudioConstraintsIfNecessary;
        public final boolean exceedRendererCapabilitiesIfNecessary;
        public final boolean allowVideoMixedMimeTypeAdaptiveness;
        public final boolean allowVideoNonSeamlessAdaptiveness;
        public final boolean forceLowestBitrate;
        public final boolean forceHighestSupportedBitrate;
        public final boolean tunnelingEnabled;

        /** Copies base, or takes the defaults when base is null, except for the two values given. */
        private Parameters(Parameters base, int maxVideoBitrate, boolean tunnelingEnabled) {
            boolean defaults = base == null;
            maxVideoWidth = defaults ? Integer.MAX_VALUE : base.maxVideoWidth;
            maxVideoHeight = defaults ? Integer.MAX_VALUE : base.maxVideoHeight;
            maxVideoFrameRate = defaults ? Integer.MAX_VALUE : base.maxVideoFrameRate;
            minVideoWidth = defaults ? 0 : base.minVideoWidth;
            minVideoHeight = defaults ? 0 : base.minVideoHeight;
            minVideoFrameRate = defaults ? 0 : base.minVideoFrameRate;
            minVideoBitrate = defaults ? 0 : base.minVideoBitrate;
            viewportWidth = defaults ? Integer.MAX_VALUE : base.viewportWidth;
            viewportHeight = defaults ? Integer.MAX_VALUE : base.viewportHeight;
            viewportOrientationMayChange = defaults || base.viewportOrientationMayChange;
            exceedVideoConstraintsIfNecessary = defaults || base.exceedVideoConstraintsIfNecessary;
            exceedAudioConstraintsIfNecessary = defaults || base.exceedAudioConstraintsIfNecessary;
            exceedRendererCapabilitiesIfNecessary = defaults || base.exceedRendererCapabilitiesIfNecessary;
            allowVideoMixedMimeTypeAdaptiveness = !defaults && base.allowVideoMixedMimeTypeAdaptiveness;
            allowVideoNonSeamlessAdaptiveness = defaults || base.allowVideoNonSeamlessAdaptiveness;
            forceLowestBitrate = !defaults && base.forceLowestBitrate;
            forceHighestSupportedBitrate = !defaults && base.forceHighestSupportedBitrate;
            this.maxVideoBitrate = maxVideoBitrate;
            this.tunnelingEnabled = tunnelingEnabled;
        }
    }

    /** Changes some values of existing parameters; hand it to setParameters. */
    public static final class ParametersBuilder {
        /**
         * Only the video bitrate cap and tunneling can be changed, whereas ExoPlayer's builder has
         * setters for every parameter.
         */
        private final Parameters base;
        private int maxVideoBitrate;
        private boolean tunnelingEnabled;

        private ParametersBuilder(Parameters base) {
            this.base = base;
            this.maxVideoBitrate = base.maxVideoBitrate;
            this.tunnelingEnabled = base.tunnelingEnabled;
        }

        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public ParametersBuilder setTunnelingEnabled(boolean tunnelingEnabled) {
            this.tunnelingEnabled = tunnelingEnabled;
            return this;
        }

        public Parameters build() {
            return new Parameters(base, maxVideoBitrate, tunnelingEnabled);
        }
    }

    /** Asks for fixed tracks of one group; type is handed on to the selection's Definition. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int type;

        public SelectionOverride(int groupIndex, int[] tracks, int type) {
            this.groupIndex = groupIndex;
            // The copy keeps the given order, whereas ExoPlayer's SelectionOverride sorts its
            // track indices.
            this.tracks = tracks.clone();
            this.type = type;
        }
    }

    /**
     * Ranks an audio track; a higher score is better. In order: renderer can play it, preferred
     * language (the parameters name none, so 0 for all), within constraints (the parameters set no
     * audio limits, so always), lower bitrate when forceLowestBitrate, default flag, match with the
     * device locale's language, then more channels, higher sample rate and (same language only)
     * higher bitrate, those last three reversed for tracks outside constraints or capabilities.
     */
    public static class AudioTrackScore implements Comparable<AudioTrackScore> {
        protected final Parameters parameters;
        protected final String language;
        public final boolean isWithinConstraints;
        protected final boolean isWithinRendererCapabilities;
        protected final int preferredLanguageScore;
        /** 0 when the language matches the device locale, else Integer.MAX_VALUE; lower is better. */
        protected final int localeLanguageMatchIndex;
        /** 2: same language tag as the device locale, 1: same language, 0: other. */
        protected final int localeLanguageScore;
        protected final boolean isDefaultSelectionFlag;
        protected final int channelCount;
        protected final int sampleRate;
        protected final int bitrate;

        public AudioTrackScore(Format format, Parameters parameters, int formatSupport) {
            this.parameters = parameters;
            language = format.language;
            isWithinConstraints = true;
            isWithinRendererCapabilities = isSupported(formatSupport, false);
            preferredLanguageScore = 0;
            localeLanguageScore = localeLanguageScore(format.language, Locale.getDefault());
            // Only the default locale counts, whereas ExoPlayer checks the track against each
            // system locale in turn and uses the index of the first that matches.
            localeLanguageMatchIndex = localeLanguageScore > 0 ? 0 : Integer.MAX_VALUE;
            isDefaultSelectionFlag = (format.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0;
            channelCount = format.channelCount;
            sampleRate = format.sampleRate;
            bitrate = format.bitrate;
        }

        private static int localeLanguageScore(String language, Locale locale) {
            if (language == null) {
                return 0;
            }
            String tag = language.replace('_', '-').toLowerCase(Locale.ROOT);
            if (tag.equals(locale.toLanguageTag().toLowerCase(Locale.ROOT))) {
                return 2;
            }
            return tag.split("-")[0].equals(locale.getLanguage()) ? 1 : 0;
        }

        @Override
        public int compareTo(AudioTrackScore other) {
            int quality = isWithinConstraints && isWithinRendererCapabilities ? 1 : -1;
            return firstNonZero(
                    Boolean.compare(isWithinRendererCapabilities, other.isWithinRendererCapabilities),
                    Integer.compare(preferredLanguageScore, other.preferredLanguageScore),
                    Boolean.compare(isWithinConstraints, other.isWithinConstraints),
                    parameters.forceLowestBitrate ? Integer.compare(other.bitrate, bitrate) : 0,
                    Boolean.compare(isDefaultSelectionFlag, other.isDefaultSelectionFlag),
                    Integer.compare(other.localeLanguageMatchIndex, localeLanguageMatchIndex),
                    Integer.compare(localeLanguageScore, other.localeLanguageScore),
                    quality * Integer.compare(channelCount, other.channelCount),
                    quality * Integer.compare(sampleRate, other.sampleRate),
                    Util.areEqual(language, other.language) ? quality * Integer.compare(bitrate, other.bitrate) : 0);
        }
    }

    /**
     * Ranks a video track; a higher score is better. In order: renderer can play it, within the
     * maximum size, frame rate and bitrate (unknown values pass), suitable for the viewport, lower
     * bitrate when forceLowestBitrate, lower codec rank, then more pixels and higher bitrate, those
     * last two reversed for tracks outside constraints or capabilities.
     */
    public static class VideoTrackScore implements Comparable<VideoTrackScore> {
        public final boolean isWithinMaxConstraints;
        protected final Parameters parameters;
        protected final boolean isWithinRendererCapabilities;
        protected final boolean isSuitableForViewport;
        /** Position of the track's codec in a preference list; lower is better. */
        protected final int codecRank;
        protected final int pixelCount;
        protected final int bitrate;

        public VideoTrackScore(Format format, Parameters parameters, int formatSupport, boolean isSuitableForViewport,
                int codecRank) {
            this.parameters = parameters;
            this.isSuitableForViewport = isSuitableForViewport;
            this.codecRank = codecRank;
            isWithinRendererCapabilities = isSupported(formatSupport, false);
            // The minimum video values in the parameters are never checked here, though ExoPlayer
            // also tests tracks against them.
            isWithinMaxConstraints = atMost(format.width, parameters.maxVideoWidth)
                    && atMost(format.height, parameters.maxVideoHeight)
                    && (format.frameRate == Format.NO_VALUE || format.frameRate <= parameters.maxVideoFrameRate)
                    && atMost(format.bitrate, parameters.maxVideoBitrate);
            pixelCount = format.getPixelCount();
            bitrate = format.bitrate;
        }

        private static boolean atMost(int value, int max) {
            return value == Format.NO_VALUE || value <= max;
        }

        @Override
        public int compareTo(VideoTrackScore other) {
            int quality = isWithinMaxConstraints && isWithinRendererCapabilities ? 1 : -1;
            return firstNonZero(
                    Boolean.compare(isWithinRendererCapabilities, other.isWithinRendererCapabilities),
                    Boolean.compare(isWithinMaxConstraints, other.isWithinMaxConstraints),
                    Boolean.compare(isSuitableForViewport, other.isSuitableForViewport),
                    parameters.forceLowestBitrate ? Integer.compare(other.bitrate, bitrate) : 0,
                    Integer.compare(other.codecRank, codecRank),
                    quality * Integer.compare(pixelCount, other.pixelCount),
                    quality * Integer.compare(bitrate, other.bitrate));
        }
    }
}
