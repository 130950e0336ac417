/*
 * Picks audio and video tracks for an ExoPlayer-based player by overriding DefaultTrackSelector
 * hooks, adding codec preference ranking per period, viewport filtering and its own rules for
 * building adaptive track sets. Video selection first tries an adaptive set, then the single best
 * track scored with codec rank and viewport fit, and finally the base class. Audio selection
 * scores each supported track with AudioTrackCandidate, then tries to widen the winning group into
 * an adaptive set of tracks that share channel count, sample rate and codec. The codec preference
 * maps are looked up by the key from PeriodKeyProvider without a null check on the map, so they
 * must be set before any selection runs. After the base selection, each adaptive selection is
 * given the audio or video selection sink, and video formats dropped from adaptive sets go to an
 * optional rejection listener.
 */
package com.bitmovin.player.track.selection;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;

import com.bitmovin.player.exoplayer.PeriodKeyProvider;
import com.bitmovin.player.track.util.FormatChecks;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

/**
 * None of the fields below is set by the constructor; the codec maps and listeners come only
 * through the setters.
 */
public class PlayerTrackSelector extends DefaultTrackSelector {
    /**
     * One shared zero-length result meaning "no adaptive set". Callers test its length, not null,
     * before using it.
     */
    private static final int[] EMPTY_TRACKS = new int[0];
    /**
     * Keyed by period key. In each list a lower index is a stronger preference, because
     * indexOfCodecPrefix returns the first matching position and rankCodecs keeps the minimum.
     */
    private Map<String, List<String>> videoCodecPreferences;
    private Map<String, List<String>> audioCodecPreferences;
    private PlayerAdaptiveTrackSelection.SelectionSink videoListener;
    private PlayerAdaptiveTrackSelection.SelectionSink audioListener;
    private TrackRejectionListener trackRejectionListener;

    /**
     * Starts from the default parameters that need no Context, so viewport and size limits stay at
     * their defaults until new parameters are applied.
     */
    @Inject
    public PlayerTrackSelector(ExoTrackSelection.Factory trackSelectionFactory) {
        super(Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
    }

    /**
     * Returns the largest size with the video's aspect ratio that fits the viewport. When
     * orientation may change and the two orientations differ, the viewport axes are swapped first.
     * Example: viewport 1280x720 and a 1000x1000 video with orientationMayChange gives a swap to
     * 720x1280 (a square counts as not landscape). Then 1280*1000=1280000 >= 720*1000=720000, so
     * the result is (720, ceil(720000/1000)=720).
     */
    private static Point getMaxVideoSizeInViewport(boolean orientationMayChange, int viewportWidth, int viewportHeight, int videoWidth, int videoHeight) {
        boolean isVideoLandscape = videoWidth > videoHeight;

        if (orientationMayChange && isVideoLandscape != viewportWidth > viewportHeight) {
            int temp = viewportWidth;
            viewportWidth = viewportHeight;
            viewportHeight = temp;
        }

        // Cross-multiplying compares the two aspect ratios in integers, with no floating-point
        // division.
        int videoWidthForHeight = viewportHeight * videoWidth;
        int videoHeightForWidth = viewportWidth * videoHeight;

        return videoWidthForHeight >= videoHeightForWidth
                ? new Point(viewportWidth, Util.ceilDivide(videoHeightForWidth, videoWidth))
                : new Point(Util.ceilDivide(videoWidthForHeight, videoHeight), viewportHeight);
    }

    /**
     * Returns the track indices to keep for the viewport. It finds the smallest pixel count among
     * tracks that nearly fill the fitted viewport size, then drops every larger track and every
     * track of unknown size. Example: viewport 1280x720 with tracks 640x360, 1280x720 and
     * 1920x1080. The last two qualify, so the minimum is 921600 and only 1920x1080 is dropped. If
     * either viewport axis is Integer.MAX_VALUE, or no track qualifies, all indices are kept.
     */
    private static List<Integer> getViewportFilteredTrackIndices(
            TrackGroup group, int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        ArrayList<Integer> definiteIndices = new ArrayList<>(group.length);

        for (int i = 0; i < group.length; ++i) {
            definiteIndices.add(i);
        }

        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            int maxPixelsToRetain = Integer.MAX_VALUE;

            int i;
            int trackPixelCount;
            for (i = 0; i < group.length; ++i) {
                Format format = group.getFormat(i);
                // Tracks with unknown dimensions cannot set the retention limit, but they are
                // still removed below once a limit exists.
                if (format.width > 0 && format.height > 0) {
                    Point maxVideoSizeInViewport = getMaxVideoSizeInViewport(orientationMayChange, viewportWidth, viewportHeight, format.width, format.height);
                    trackPixelCount = format.width * format.height;
                    // The 98% thresholds are truncated. For a fitted 1280x720 they become 1254 and
                    // 705, so a 1264x712 track still counts as filling the viewport.
                    if (format.width >= (int)(maxVideoSizeInViewport.x * 0.98F) && format.height >= (int)(maxVideoSizeInViewport.y * 0.98F) && trackPixelCount < maxPixelsToRetain) {
                        maxPixelsToRetain = trackPixelCount;
                    }
                }
            }

            if (maxPixelsToRetain != Integer.MAX_VALUE) {
                // Walks backwards so that removing by position does not shift entries that have
                // not been checked yet. remove with an int removes by index, not by Integer value.
                for (i = definiteIndices.size() - 1; i >= 0; --i) {
                    trackPixelCount = group.getFormat(definiteIndices.get(i)).getPixelCount();
                    // getPixelCount gives -1 when width or height is unknown, so such tracks go
                    // whenever a limit was found.
                    if (trackPixelCount == -1 || trackPixelCount > maxPixelsToRetain) {
                        definiteIndices.remove(i);
                    }
                }
            }
        }

        return definiteIndices;
    }

    /**
     * A track qualifies when FormatChecks does not ignore it, the renderer supports it, its
     * support flags share a bit with adaptiveSupport, and each known value (not -1) of width,
     * height, frame rate and bitrate lies inclusively between the min and max. A null
     * adaptiveTrackCodecs, or a format without codecs, skips the codec check.
     */
    private static boolean isSupportedAdaptiveVideoTrack(Format format, String adaptiveTrackCodecs, int formatSupport, int adaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate) {
        if (FormatChecks.shouldIgnore(format)) {
            return false;
        } else {
            boolean isCompatible = isSupported(formatSupport, false) && (formatSupport & adaptiveSupport) != 0 && (format.width == -1 || minVideoWidth <= format.width && format.width <= maxVideoWidth) && (format.height == -1 || minVideoHeight <= format.height && format.height <= maxVideoHeight) && (format.frameRate == -1.0F || minVideoFrameRate <= format.frameRate && format.frameRate <= maxVideoFrameRate) && (format.bitrate == -1 || minVideoBitrate <= format.bitrate && format.bitrate <= maxVideoBitrate);
            // At least one comma-separated codec of the track must start with the chosen primary
            // codec. Prefix "xyz" accepts "xyz.1,abc" but rejects "abc".
            if (isCompatible && adaptiveTrackCodecs != null && format.codecs != null) {
                String[] formatCodecs = splitCodecs(format);
                int codecCount = formatCodecs.length;

                for(int i = 0; i < codecCount; ++i) {
                    String codec = formatCodecs[i];
                    if (codec.startsWith(adaptiveTrackCodecs)) {
                        return isCompatible;
                    }
                }

                return false;
            } else {
                return isCompatible;
            }
        }
    }

    /**
     * Builds the definition itself only when both a previous definition and an override exist;
     * every other case goes to the base class. Ordinary override types keep the override's fixed
     * track list and group.
     */
    @Override
    protected ExoTrackSelection.Definition overrideSelection(int rendererIndex, int rendererType, TrackGroupArray groupsOfRenderer, Parameters newParameters, ExoTrackSelection.Definition old, SelectionOverride override, int[][] rendererTrackSupport, int rendererMixedMimeTypeAdaptionSupports, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
        if (old != null && override != null) {
            TrackGroup overrideGroup = groupsOfRenderer.get(override.groupIndex);
            int[] overrideTracks = override.tracks;
            // Override type 10001 re-selects the tracks of the override group instead of using the fixed list
            if (override.type == 10001) {
                // Same group as before, so the previously selected tracks are reused instead of
                // recomputing the adaptive set.
                if (overrideGroup.equals(old.group)) {
                    overrideTracks = old.tracks;
                } else {
                    String periodKey = PeriodKeyProvider.getPeriodKey(timeline, mediaPeriodId);
                    // A different group gets a freshly computed adaptive set under the current
                    // parameters and the period's codec preferences.
                    overrideTracks = fallbackSelection(rendererType, groupsOfRenderer.get(override.groupIndex), rendererTrackSupport[override.groupIndex], newParameters, rendererMixedMimeTypeAdaptionSupports, periodKey);
                    // An empty adaptive result becomes the group's first track, so the override
                    // never produces a definition with no tracks.
                    if (overrideTracks != null && overrideTracks.length == 0) {
                        overrideTracks = new int[]{0};
                    }
                }
            }

            // A null result, which fallbackSelection returns for renderer types other than audio
            // and video, keeps the old definition. Otherwise the override's type is carried into
            // the new definition.
            return overrideTracks == null ? old : new ExoTrackSelection.Definition(overrideGroup, overrideTracks, override.type);
        } else {
            return super.overrideSelection(rendererIndex, rendererType, groupsOfRenderer, newParameters, old, override, rendererTrackSupport, rendererMixedMimeTypeAdaptionSupports, mediaPeriodId, timeline);
        }
    }

    /**
     * Scores every supported track in every group and keeps the best one that is within
     * constraints, or any best one when exceedAudioConstraintsIfNecessary is set. A later track
     * replaces the current best only when compareTo is strictly positive, so ties keep the earlier
     * track. Returns null when nothing qualifies.
     */
    @Override
    protected Pair<ExoTrackSelection.Definition, AudioTrackScore> selectAudioTrack(TrackGroupArray groups, int[][] formatSupport, int rendererIndex, Parameters parameters, boolean enableAdaptiveAudioTrackSelection, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws ExoPlaybackException {
        int selectedGroupIndex = -1;
        int selectedTrackIndex = -1;
        PlayerTrackSelector.AudioTrackCandidate selectedTrackCandidate = null;
        String periodKey = PeriodKeyProvider.getPeriodKey(timeline, mediaPeriodId);
        // A period missing from the map gives a null list, which ranks every codec as unpreferred.
        List<String> audioCodecPreferences = this.audioCodecPreferences.get(periodKey);

        for(int i = 0; i < groups.length; ++i) {
            TrackGroup trackGroup = groups.get(i);
            int[] trackSupport = formatSupport[i];

            for(int j = 0; j < trackGroup.length; ++j) {
                if (isSupported(trackSupport[j], parameters.exceedRendererCapabilitiesIfNecessary)) {
                    Format trackCandidate = trackGroup.getFormat(j);
                    AudioTrackCandidate selectedTrack = new AudioTrackCandidate(trackCandidate, parameters, trackSupport[j], audioCodecPreferences);
                    if ((selectedTrack.isWithinConstraints || parameters.exceedAudioConstraintsIfNecessary) && (selectedTrackCandidate == null || selectedTrack.compareTo(selectedTrackCandidate) > 0)) {
                        selectedGroupIndex = i;
                        selectedTrackIndex = j;
                        selectedTrackCandidate = selectedTrack;
                    }
                }
            }
        }

        if (selectedGroupIndex == -1) {
            return null;
        } else {
            TrackGroup selectedGroup = groups.get(selectedGroupIndex);
            ExoTrackSelection.Definition definition = null;
            // Adaptive audio is tried only when no bitrate is forced and adaptation is enabled. An
            // empty array means fewer than two compatible tracks, so the single winning track is
            // used instead.
            if (!parameters.forceHighestSupportedBitrate && !parameters.forceLowestBitrate && enableAdaptiveAudioTrackSelection) {
                int[] adaptiveTracks = selectAdaptiveAudioTracks(selectedGroup, formatSupport[selectedGroupIndex], audioCodecPreferences);
                if (adaptiveTracks.length > 0) {
                    definition = new ExoTrackSelection.Definition(selectedGroup, adaptiveTracks);
                }
            }

            if (definition == null) {
                definition = new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex);
            }

            return Pair.create(definition, selectedTrackCandidate);
        }
    }

    /**
     * Runs the base selection, then hands each PlayerAdaptiveTrackSelection the audio or video
     * sink that matches its renderer type at the same index. Other selections and renderer types
     * are returned untouched.
     */
    @Override
    protected Pair<RendererConfiguration[], ExoTrackSelection[]> selectTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedMimeTypeAdaptiveSupports, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws ExoPlaybackException {
        Pair<RendererConfiguration[], ExoTrackSelection[]> result = super.selectTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptiveSupports, mediaPeriodId, timeline);

        for(int i = 0; i < result.second.length; ++i) {
            ExoTrackSelection trackSelection = result.second[i];
            if (trackSelection instanceof PlayerAdaptiveTrackSelection) {
                int type = mappedTrackInfo.getRendererType(i);
                switch(type) {
                    case C.TRACK_TYPE_AUDIO:
                        ((PlayerAdaptiveTrackSelection)trackSelection).setSelectionSink(this.audioListener);
                        break;
                    case C.TRACK_TYPE_VIDEO:
                        ((PlayerAdaptiveTrackSelection)trackSelection).setSelectionSink(this.videoListener);
                }
            }
        }

        return result;
    }

    /**
     * Tries three steps in order and stops at the first non-null result: an adaptive set (only
     * when no bitrate is forced and adaptation is enabled), the single best video track, and then
     * the base class's own video selection.
     */
    @Override
    protected ExoTrackSelection.Definition selectVideoTrack(TrackGroupArray groups, int[][] formatSupport, int mixedMimeTypeAdaptionSupports, Parameters params, boolean enableAdaptiveTrackSelection, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws ExoPlaybackException {
        ExoTrackSelection.Definition definition = null;
        String periodKey = PeriodKeyProvider.getPeriodKey(timeline, mediaPeriodId);
        if (!params.forceHighestSupportedBitrate && !params.forceLowestBitrate && enableAdaptiveTrackSelection) {
            definition = this.selectAdaptiveVideoTrack(groups, formatSupport, mixedMimeTypeAdaptionSupports, params, this.videoCodecPreferences.get(periodKey));
        }

        if (definition == null) {
            definition = this.selectBestVideoTrack(groups, formatSupport, params, this.videoCodecPreferences.get(periodKey));
        }

        if (definition == null) {
            definition = super.selectVideoTrack(groups, formatSupport, mixedMimeTypeAdaptionSupports, params, enableAdaptiveTrackSelection, mediaPeriodId, timeline);
        }

        return definition;
    }

    /**
     * Recomputes an adaptive set for one group with the same rules as normal selection, for use
     * when an override moves to another group. Audio and video renderers are handled; any other
     * type logs an error and returns null.
     */
    private int[] fallbackSelection(int rendererType, TrackGroup trackGroup, int[] trackSupport, Parameters parameters, int mixedMimeTypeAdaptiveSupports, String periodKey) {
        switch(rendererType) {
            case C.TRACK_TYPE_AUDIO:
                return selectAdaptiveAudioTracks(trackGroup, trackSupport, this.audioCodecPreferences.get(periodKey));
            case C.TRACK_TYPE_VIDEO:
                // The support mask depends on allowVideoNonSeamlessAdaptiveness, exactly as in
                // selectAdaptiveVideoTrack, so override fallbacks and normal selection accept the
                // same tracks.
                int maskedSupport = parameters.allowVideoNonSeamlessAdaptiveness ? 24 : 16;
                boolean allowMixedMimeTypes = parameters.allowVideoMixedMimeTypeAdaptiveness && (mixedMimeTypeAdaptiveSupports & maskedSupport) != 0;
                return selectAdaptiveVideoTrackIndices(trackGroup,
                        trackSupport,
                        allowMixedMimeTypes,
                        maskedSupport,
                        parameters.maxVideoWidth,
                        parameters.maxVideoHeight,
                        parameters.maxVideoFrameRate,
                        parameters.maxVideoBitrate,
                        parameters.minVideoWidth,
                        parameters.minVideoHeight,
                        parameters.minVideoFrameRate,
                        parameters.minVideoBitrate,
                        parameters.viewportWidth,
                        parameters.viewportHeight,
                        parameters.viewportOrientationMayChange,
                        this.videoCodecPreferences.get(periodKey));
            default:
                Log.e("TrackSelection", "Unsupported renderer for fallback empty track selection: " + rendererType);
                return null;
        }
    }

    /**
     * Must be set before video selection, because selection calls get on this map directly.
     */
    public void setVideoCodecPreferences(Map<String, List<String>> videoCodecPreferences) {
        this.videoCodecPreferences = videoCodecPreferences;
    }

    /**
     * Scores each supported track that FormatChecks does not ignore. VideoTrackScore receives
     * whether the track survived viewport filtering and its codec rank. The best track within the
     * max constraints wins, or the best of all when exceedVideoConstraintsIfNecessary is set.
     * Returns null when no track qualifies, which lets selectVideoTrack fall back to the base
     * class.
     */
    private ExoTrackSelection.Definition selectBestVideoTrack(TrackGroupArray groups, int[][] formatSupport, Parameters params, List<String> videoCodecPreferences) {
        VideoTrackScore selectedTrackScore = null;
        TrackGroup selectedGroup = null;
        int selectedTrackIndex = -1;

        for(int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            TrackGroup trackGroup = groups.get(groupIndex);
            List<Integer> trackIndices = getViewportFilteredTrackIndices(trackGroup, params.viewportWidth, params.viewportHeight, params.viewportOrientationMayChange);
            int[] trackSupport = formatSupport[groupIndex];

            for(int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
                Format trackFormat = trackGroup.getFormat(trackIndex);
                if (!FormatChecks.shouldIgnore(trackFormat) && isSupported(trackSupport[trackIndex], params.exceedRendererCapabilitiesIfNecessary)) {
                    VideoTrackScore trackScore = new VideoTrackScore(trackFormat, params, trackSupport[trackIndex], trackIndices.contains(trackIndex), rankCodecs(trackFormat, videoCodecPreferences));
                    if ((trackScore.isWithinMaxConstraints || params.exceedVideoConstraintsIfNecessary) && (selectedTrackScore == null || trackScore.compareTo(selectedTrackScore) > 0)) {
                        selectedTrackScore = trackScore;
                        selectedGroup = trackGroup;
                        selectedTrackIndex = trackIndex;
                    }
                }
            }
        }

        return selectedGroup == null ? null : new ExoTrackSelection.Definition(selectedGroup, selectedTrackIndex);
    }

    /**
     * Builds an adaptive index set for each group and counts only sets of two or more tracks.
     * Among those, the set whose first track has the lowest codec rank wins. Example: group 0 with
     * rank 2 and group 1 with rank 0 selects group 1. On equal ranks the earlier group stays.
     */
    private ExoTrackSelection.Definition selectAdaptiveVideoTrack(TrackGroupArray groups, int[][] formatSupport, int mixedMimeTypeAdaptationSupports, Parameters params, List<String> videoCodecPreferences) {
        // The same mask both filters single tracks and gates mixed MIME type adaptation.
        int requiredAdaptiveSupport = params.allowVideoNonSeamlessAdaptiveness ? 24 : 16;
        boolean allowMixedMimeTypes = params.allowVideoMixedMimeTypeAdaptiveness && (mixedMimeTypeAdaptationSupports & requiredAdaptiveSupport) != 0;
        int firstIndex = Integer.MAX_VALUE;
        int[] selectedTracks = null;
        int selectedGroupIndex = 0;

        for(int groupIndex = 0; groupIndex < groups.length; ++groupIndex) {
            TrackGroup trackGroup = groups.get(groupIndex);
            int[] trackSupport = formatSupport[groupIndex];
            int[] adaptiveTracks = selectAdaptiveVideoTrackIndices(trackGroup,
                    trackSupport,
                    allowMixedMimeTypes,
                    requiredAdaptiveSupport,
                    params.maxVideoWidth,
                    params.maxVideoHeight,
                    params.maxVideoFrameRate,
                    params.maxVideoBitrate,
                    params.minVideoWidth,
                    params.minVideoHeight,
                    params.minVideoFrameRate,
                    params.minVideoBitrate,
                    params.viewportWidth,
                    params.viewportHeight,
                    params.viewportOrientationMayChange,
                    videoCodecPreferences);
            if (adaptiveTracks.length > 1) {
                Format firstFormat = groups.get(groupIndex).getFormat(adaptiveTracks[0]);
                int codecRank = rankCodecs(firstFormat, videoCodecPreferences);
                // The first qualifying set is always taken through the null check, even when its
                // rank is Integer.MAX_VALUE.
                if (codecRank < firstIndex || selectedTracks == null) {
                    firstIndex = codecRank;
                    selectedTracks = adaptiveTracks;
                    selectedGroupIndex = groupIndex;
                }
            }
        }

        // null means no group produced two or more tracks, so the caller moves on to single-track
        // selection.
        return selectedTracks != null && selectedTracks.length > 0 ? new ExoTrackSelection.Definition(groups.get(selectedGroupIndex), selectedTracks) : null;
    }

    /**
     * The first pass looks at each distinct key of channel count, sample rate and codecs string
     * among supported tracks. The key whose best unseen codec ranks lowest becomes primary, and
     * the first key holds until a strictly lower rank appears. The second pass keeps every
     * supported track with the primary channel count and sample rate whose codec starts with the
     * primary codec. Fewer than two matches gives EMPTY_TRACKS.
     */
    private static int[] selectAdaptiveAudioTracks(TrackGroup group, int[] trackSupport, List<String> audioCodecPreferences) {
        HashSet<AudioFormatKey> seenAudioFormatKeys = new HashSet<>();
        // Shared across tracks, so a codec already counted for an earlier track is skipped for
        // later ones and cannot raise their rank.
        HashSet<String> seenCodecs = new HashSet<>();
        AudioFormatKey primaryAudioFormatKey = null;
        String primaryAudioCodec = null;
        int primaryAudioCodecRank = 0;

        int trackIndex;
        for(trackIndex = 0; trackIndex < group.length; ++trackIndex) {
            if (isSupported(trackSupport[trackIndex], false)) {
                Format trackFormat = group.getFormat(trackIndex);
                AudioFormatKey trackAudioFormatKey = new AudioFormatKey(trackFormat.channelCount, trackFormat.sampleRate, trackFormat.codecs);
                if (seenAudioFormatKeys.add(trackAudioFormatKey)) {
                    Pair<Integer, String> bestCodec = findBestCodec(trackFormat, seenCodecs, audioCodecPreferences);
                    // primaryAudioFormatKey stays null only when no track is supported. In that
                    // case every support check in the second pass fails first, so the null key is
                    // never read.
                    if (bestCodec.first < primaryAudioCodecRank || primaryAudioFormatKey == null) {
                        primaryAudioCodecRank = bestCodec.first;
                        primaryAudioCodec = bestCodec.second;
                        primaryAudioFormatKey = trackAudioFormatKey;
                    }
                }
            }
        }

        List<Integer> tracks = new ArrayList<>();

        for(trackIndex = 0; trackIndex < group.length; ++trackIndex) {
            if (isSupportedAudioTrack(group.getFormat(trackIndex), trackSupport[trackIndex], primaryAudioFormatKey, primaryAudioCodec)) {
                tracks.add(trackIndex);
            }
        }

        return tracks.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(tracks);
    }

    /**
     * Returns EMPTY_TRACKS unless both the group and its viewport-filtered subset hold at least
     * two tracks. It then picks a primary codec from the filtered supported tracks and removes the
     * filtered tracks that fail the size, rate, bitrate, support or codec-prefix checks. The
     * remaining indices are returned only if at least two are left.
     */
    private int[] selectAdaptiveVideoTrackIndices(TrackGroup group, int[] trackSupport, boolean allowMixedMimeTypes, int adaptiveSupport, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange, List<String> videoCodecPreferences) {
        if (group.length < 2) {
            return EMPTY_TRACKS;
        } else {
            List<Integer> viewportFilteredTrackIndices = getViewportFilteredTrackIndices(group, viewportWidth, viewportHeight, viewportOrientationMayChange);
            if (viewportFilteredTrackIndices.size() < 2) {
                return EMPTY_TRACKS;
            } else {
                String adaptiveTrackCodecs = null;
                int primaryCodecRank = Integer.MAX_VALUE;
                HashSet<String> seenCodecs = new HashSet<>();

                for(int i = 0; i < viewportFilteredTrackIndices.size(); ++i) {
                    int trackIndex = viewportFilteredTrackIndices.get(i);
                    if (isSupported(trackSupport[trackIndex], false)) {
                        Pair<Integer, String> codecInfo = findBestCodec(group.getFormat(trackIndex), seenCodecs, videoCodecPreferences);
                        // A strictly lower rank wins. While no codec is chosen yet, the first
                        // non-null codec is taken even at rank Integer.MAX_VALUE, so an unranked
                        // codec can still anchor the set.
                        if (codecInfo.first < primaryCodecRank || adaptiveTrackCodecs == null && codecInfo.second != null) {
                            primaryCodecRank = codecInfo.first;
                            adaptiveTrackCodecs = codecInfo.second;
                        }
                    }
                }

                // Works on the filtered list in place; the same list is then returned as the
                // result.
                removeUnsupportedTracks(group, trackSupport, adaptiveSupport, adaptiveTrackCodecs, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate, viewportFilteredTrackIndices);
                return viewportFilteredTrackIndices.size() < 2 ? EMPTY_TRACKS : CollectionsKt.toIntArray(viewportFilteredTrackIndices);
            }
        }
    }

    /**
     * Ranks each of the track's codecs that is not yet in seenCodecs, adding it to that
     * caller-owned set, and returns the lowest rank together with the chosen codec. A matched
     * codec is reported as the preference entry itself; an unmatched one as the track's own codec
     * string. Example: with preferences [p, q] and codecs "q.1,p.2", q.1 ranks 1 and p.2 ranks 0,
     * giving (0, "p"). No codecs, or only already-seen ones, gives (Integer.MAX_VALUE, null).
     */
    private static Pair<Integer, String> findBestCodec(Format format, Set<String> seenCodecs, List<String> codecPreferences) {
        String[] formatCodecs = splitCodecs(format);
        int codecCount = formatCodecs.length;

        int primaryCodecIndex;
        String primaryCodec;
        if (codecCount == 0) {
            primaryCodec = null;
            primaryCodecIndex = Integer.MAX_VALUE;
            return new Pair<>(primaryCodecIndex, primaryCodec);
        } else {
            int primaryCodecRank = Integer.MAX_VALUE;
            primaryCodec = null;

            for(int i = 0; i < codecCount; ++i) {
                String adaptiveTrackCodecs = formatCodecs[i];
                if (seenCodecs.add(adaptiveTrackCodecs)) {
                    primaryCodecIndex = indexOfCodecPrefix(adaptiveTrackCodecs, codecPreferences);
                    int currentCodecRank = primaryCodecIndex >= 0 ? primaryCodecIndex : Integer.MAX_VALUE;
                    // The first unseen codec is always accepted through the null check, so an
                    // unranked codec is returned when nothing matches a preference.
                    if (currentCodecRank < primaryCodecRank || primaryCodec == null) {
                        if (primaryCodecIndex < 0) {
                            primaryCodec = adaptiveTrackCodecs;
                        } else {
                            primaryCodec = codecPreferences.get(primaryCodecIndex);
                        }

                        primaryCodecRank = currentCodecRank;
                    }
                }
            }

            return new Pair<>(primaryCodecRank, primaryCodec);
        }
    }

    /**
     * Returns the position of the first preference that is a prefix of codec, so earlier entries
     * win when several match. A null codec matches only a null entry. A null or empty list gives
     * -1.
     */
    private static int indexOfCodecPrefix(String codec, List<String> codecPreferences) {
        if (codecPreferences != null && !codecPreferences.isEmpty()) {
            for(int i = 0; i < codecPreferences.size(); ++i) {
                String codecPrefix = codecPreferences.get(i);
                if (codec == null && codecPrefix == null) {
                    return i;
                }

                if (codec != null && codec.startsWith(codecPrefix)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Must be set before audio selection or an override fallback, because both call get on this
     * map directly.
     */
    public void setAudioCodecPreferences(Map<String, List<String>> audioCodecPreferences) {
        this.audioCodecPreferences = audioCodecPreferences;
    }

    /**
     * Removes failing indices from trackIndices in place, walking backwards so positions stay
     * valid. The rejection listener, when set, is told about each removed format once per call.
     */
    private void removeUnsupportedTracks(TrackGroup group, int[] trackSupport, int adaptiveSupport, String adaptiveTrackCodecs, int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth, int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, List<Integer> trackIndices) {
        for(int i = trackIndices.size() - 1; i >= 0; --i) {
            int trackIndex = trackIndices.get(i);
            if (!isSupportedAdaptiveVideoTrack(group.getFormat(trackIndex), adaptiveTrackCodecs, trackSupport[trackIndex], adaptiveSupport, maxVideoWidth, maxVideoHeight, maxVideoFrameRate, maxVideoBitrate, minVideoWidth, minVideoHeight, minVideoFrameRate, minVideoBitrate)) {
                if (this.trackRejectionListener != null) {
                    this.trackRejectionListener.onFormatRejected(group.getFormat(trackIndex));
                }

                trackIndices.remove(i);
            }
        }

    }

    /**
     * Compares only channel count and sample rate with the primary key, and then requires a
     * codec-prefix match when both the primary codec and the track's codecs are present.
     * primaryFormatKey is read only after the support check passes.
     */
    private static boolean isSupportedAudioTrack(Format format, int trackSupport, AudioFormatKey primaryFormatKey, String adaptiveTrackCodecs) {
        boolean isCompatible = isSupported(trackSupport, false) && format.channelCount == primaryFormatKey.channelCount && format.sampleRate == primaryFormatKey.sampleRate;
        if (isCompatible && adaptiveTrackCodecs != null && format.codecs != null) {
            String[] formatCodecs = splitCodecs(format);
            int codecCount = formatCodecs.length;

            for(int i = 0; i < codecCount; ++i) {
                String codec = formatCodecs[i];
                if (codec.startsWith(adaptiveTrackCodecs)) {
                    return isCompatible;
                }
            }

            return false;
        } else {
            return isCompatible;
        }
    }

    /**
     * Returns the lowest preference index over all of the track's codecs, or Integer.MAX_VALUE
     * when there are no codecs or none match. Unlike findBestCodec it keeps no seen set, so the
     * result depends only on this format. Example: preferences [a, b] and codecs "b1,c1" give
     * min(1, MAX) = 1.
     */
    public static int rankCodecs(Format format, List<String> codecPreferences) {
        String[] formatCodecs = splitCodecs(format);
        if (formatCodecs.length == 0) {
            return Integer.MAX_VALUE;
        } else {
            int primaryCodecRank = Integer.MAX_VALUE;
            int codecCount = formatCodecs.length;

            for(int i = 0; i < codecCount; ++i) {
                String formatCodec = formatCodecs[i];
                int codecIndex = indexOfCodecPrefix(formatCodec, codecPreferences);
                if (codecIndex < 0) {
                    codecIndex = Integer.MAX_VALUE;
                }

                primaryCodecRank = Math.min(primaryCodecRank, codecIndex);
            }

            return primaryCodecRank;
        }
    }

    /**
     * Attached in selectTracks, so only selections made after this call receive the new sink.
     */
    public void setVideoListener(PlayerAdaptiveTrackSelection.SelectionSink videoListener) {
        this.videoListener = videoListener;
    }

    public void setAudioListener(PlayerAdaptiveTrackSelection.SelectionSink audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Called from removeUnsupportedTracks; a null listener simply turns notifications off.
     */
    public void setTrackRejectionListener(TrackRejectionListener trackRejectionListener) {
        this.trackRejectionListener = trackRejectionListener;
    }

    /**
     * Splits on commas without trimming, so a space after a comma stays part of the next codec and
     * affects prefix matches.
     */
    private static String[] splitCodecs(Format format) {
        return format != null && format.codecs != null ? format.codecs.split(",") : new String[0];
    }

    /**
     * -1 (unknown) sorts below any known bitrate and equal to another -1; known values compare by
     * their difference.
     */
    private static int compareBitrates(int bitrate1, int bitrate2) {
        if (bitrate1 == -1) {
            return bitrate2 == -1 ? 0 : -1;
        } else {
            return bitrate2 == -1 ? 1 : bitrate1 - bitrate2;
        }
    }

    /**
     * Returns only the sign of the comparison: 1, -1 or 0.
     */
    private static int compareInts(int first, int second) {
        return first > second ? 1 : (second > first ? -1 : 0);
    }

    /**
     * Receives each format that removeUnsupportedTracks drops from an adaptive video set.
     */
    public interface TrackRejectionListener {
        void onFormatRejected(Format format);
    }

    /**
     * Adds the codec preference rank to the base audio score as a tie-breaker after channel count
     * and sample rate.
     */
    private static final class AudioTrackCandidate extends AudioTrackScore {
        private final Format format;
        private final List<String> codecPreferences;
        /**
         * Integer.MAX_VALUE means "not computed yet". When the true rank is also
         * Integer.MAX_VALUE, it is recomputed on every call with the same result.
         */
        private int cachedCodecRank;

        public AudioTrackCandidate(Format format, Parameters parameters, int trackSupport, List<String> codecPreferences) {
            super(format, parameters, trackSupport);
            this.cachedCodecRank = Integer.MAX_VALUE;
            this.format = format;
            this.codecPreferences = codecPreferences;
        }

        public int getCodecRank() {
            if (this.cachedCodecRank == Integer.MAX_VALUE) {
                this.cachedCodecRank = PlayerTrackSelector.rankCodecs(this.format, this.codecPreferences);
            }

            return this.cachedCodecRank;
        }

        @Override
        public int compareTo(AudioTrackScore thatScore) {
            if (!(thatScore instanceof AudioTrackCandidate)) {
                return super.compareTo(thatScore);
            } else {
                AudioTrackCandidate that = (AudioTrackCandidate)thatScore;
                if (this.isWithinRendererCapabilities != that.isWithinRendererCapabilities) {
                    return this.isWithinRendererCapabilities ? 1 : -1;
                } else {
                    if (this.preferredLanguageScore != that.preferredLanguageScore) {
                        return PlayerTrackSelector.compareInts(this.preferredLanguageScore, that.preferredLanguageScore);
                    } else if (this.isWithinConstraints != that.isWithinConstraints) {
                        return this.isWithinConstraints ? 1 : -1;
                    } else {
                        int result;
                        // A positive compareBitrates means this bitrate is higher, which makes
                        // this track worse. Since unknown sorts lowest, an unknown bitrate beats a
                        // known one here.
                        if (this.parameters.forceLowestBitrate && (result = PlayerTrackSelector.compareBitrates(this.bitrate, that.bitrate)) != 0) {
                            return result > 0 ? -1 : 1;
                        } else if (this.isDefaultSelectionFlag != that.isDefaultSelectionFlag) {
                            return this.isDefaultSelectionFlag ? 1 : -1;
                        } else if (this.localeLanguageMatchIndex != that.localeLanguageMatchIndex) {
                            return -PlayerTrackSelector.compareInts(this.localeLanguageMatchIndex, that.localeLanguageMatchIndex);
                        } else if (this.localeLanguageScore != that.localeLanguageScore) {
                            return PlayerTrackSelector.compareInts(this.localeLanguageScore, that.localeLanguageScore);
                        } else {
                            // Both tracks have equal capability and constraint flags by this
                            // point, so this track's flags stand for both. Inside the limits, 6
                            // channels beat 2; outside them, the sign flips and 2 beat 6.
                            int qualityScore = this.isWithinConstraints && this.isWithinRendererCapabilities ? 1 : -1;
                            if (this.channelCount != that.channelCount) {
                                return qualityScore * PlayerTrackSelector.compareInts(this.channelCount, that.channelCount);
                            } else if (this.sampleRate != that.sampleRate) {
                                return qualityScore * PlayerTrackSelector.compareInts(this.sampleRate, that.sampleRate);
                            } else if (this.getCodecRank() != that.getCodecRank()) {
                                // The extra -1 makes a lower codec rank, meaning a stronger
                                // preference, count as better.
                                return qualityScore * PlayerTrackSelector.compareInts(this.getCodecRank(), that.getCodecRank()) * -1;
                            } else if (Util.areEqual(this.language, that.language)) {
                                return qualityScore * PlayerTrackSelector.compareInts(this.bitrate, that.bitrate);
                            } else {
                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dedupe key for selectAdaptiveAudioTracks. Tracks are equal when channel count, sample rate
     * and the full codecs string match, with null codecs equal to null. hashCode uses the same
     * three fields.
     */
    private static final class AudioFormatKey {
        public final int channelCount;
        public final int sampleRate;
        public final String codecs;

        public AudioFormatKey(int channelCount, int sampleRate, String codecs) {
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.codecs = codecs;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && PlayerTrackSelector.AudioFormatKey.class == o.getClass()) {
                PlayerTrackSelector.AudioFormatKey other = (PlayerTrackSelector.AudioFormatKey) o;
                return this.channelCount == other.channelCount && this.sampleRate == other.sampleRate && TextUtils.equals(this.codecs, other.codecs);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = this.channelCount;
            result = 31 * result + this.sampleRate;
            result = 31 * result + (this.codecs != null ? this.codecs.hashCode() : 0);
            return result;
        }
    }
}
