// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player that ExoPlayer.Builder builds. It fetches and decodes nothing: it keeps the playlist,
 * state, position and listeners, and moves the position on with the looper clock
 * (SystemClock.uptimeMillis) times the playback speed. Calls from other threads are posted to the
 * looper; callbacks always run on it.
 *
 * <p>Media rule: each media source plays the URI of its MediaItem. A URI without a scheme, or
 * with a scheme other than http, https, file, asset or content, fails at prepare with an
 * ExoPlaybackException of TYPE_SOURCE (state IDLE, then onPlayerError). Any other URI plays as a
 * video-on-demand window of 60 s, or of the seconds given in its "duration" query parameter when
 * that is a positive number (https://host/a.mp4?duration=10 lasts 10 s), with a 1280x720 picture.
 */
final class StandInExoPlayer implements ExoPlayer {
    private static final long DEFAULT_WINDOW_DURATION_MS = 60_000;
    private static final VideoSize VIDEO_SIZE = new VideoSize(1280, 720, 1f);
    private static final List<String> PLAYABLE_SCHEMES = Arrays.asList("http", "https", "file", "asset", "content");

    private final Looper looper;
    private final Handler handler;
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final Runnable finishPreparation = this::finishPreparation;
    private final Runnable reachWindowEnd = this::reachWindowEnd;

    private List<MediaSource> mediaSources = Collections.emptyList();
    private Timeline timeline = Timeline.EMPTY;
    /** True once the windows of the current playlist are known (no longer placeholders). */
    private boolean sourcesPrepared;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    /** The isPlaying value last reported. */
    private boolean playing;
    private int windowIndex;
    /** The position in the current window at looper time positionClockMs. */
    private long positionMs;
    private long positionClockMs;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.EXACT;
    private float volume = 1f;
    private Object videoOutput;
    private boolean videoSizeReported;
    private boolean firstFrameRendered;
    private boolean released;

    StandInExoPlayer(Looper looper) {
        this.looper = looper;
        this.handler = new Handler(looper);
        this.positionClockMs = SystemClock.uptimeMillis();
    }

    @Override
    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    @Override
    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition) {
        if (movedToLooper(() -> setMediaSources(mediaSources, resetPosition)) || released) {
            return;
        }
        syncPosition();
        handler.removeCallbacks(finishPreparation);
        this.mediaSources = new ArrayList<>(mediaSources);
        if (resetPosition || windowIndex >= this.mediaSources.size()) {
            windowIndex = 0;
            positionMs = 0;
        }
        sourcesPrepared = false;
        videoSizeReported = false;
        firstFrameRendered = false;
        setTimeline(this.mediaSources.isEmpty() ? Timeline.EMPTY : new PlaylistTimeline(this.mediaSources, null),
                TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        if (playbackState != STATE_IDLE) {
            startPreparation();
        }
    }

    @Override
    public void clearMediaItems() {
        setMediaSources(Collections.emptyList(), true);
    }

    @Override
    public void prepare() {
        if (movedToLooper(this::prepare) || released || playbackState != STATE_IDLE) {
            return;
        }
        videoSizeReported = false;
        firstFrameRendered = false;
        startPreparation();
    }

    /** An empty playlist ends at once; otherwise BUFFERING now and the rest posted. */
    private void startPreparation() {
        if (mediaSources.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        handler.removeCallbacks(finishPreparation);
        handler.post(finishPreparation);
    }

    private void finishPreparation() {
        if (released || playbackState != STATE_BUFFERING) {
            return;
        }
        if (!sourcesPrepared) {
            long[] durationsMs = new long[mediaSources.size()];
            for (int i = 0; i < durationsMs.length; i++) {
                MediaItem mediaItem = mediaSources.get(i).getMediaItem();
                Uri uri = mediaItem == null ? null : mediaItem.uri;
                String scheme = uri == null ? null : uri.getScheme();
                if (scheme == null || !PLAYABLE_SCHEMES.contains(scheme.toLowerCase(Locale.ROOT))) {
                    fail(new IOException("Cannot play " + uri + ": only http, https, file, asset and content URIs play"));
                    return;
                }
                durationsMs[i] = windowDurationMs(uri);
            }
            sourcesPrepared = true;
            setTimeline(new PlaylistTimeline(mediaSources, durationsMs), TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
        }
        positionMs = Math.min(positionMs, getDuration());
        if (!videoSizeReported) {
            videoSizeReported = true;
            AnalyticsListener.EventTime eventTime = eventTime();
            for (AnalyticsListener listener : analyticsListeners) {
                listener.onVideoSizeChanged(eventTime, VIDEO_SIZE);
            }
        }
        setPlaybackState(atEndOfLastWindow() ? STATE_ENDED : STATE_READY);
    }

    private static long windowDurationMs(Uri uri) {
        String seconds = uri.isHierarchical() ? uri.getQueryParameter("duration") : null;
        if (seconds != null) {
            try {
                double value = Double.parseDouble(seconds);
                if (value > 0 && value < Long.MAX_VALUE / 1000.0) {
                    return Math.round(value * 1000);
                }
            } catch (NumberFormatException ignored) {
                // Not a number: the default applies.
            }
        }
        return DEFAULT_WINDOW_DURATION_MS;
    }

    private void fail(IOException cause) {
        setPlaybackState(STATE_IDLE);
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (Player.Listener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (movedToLooper(() -> setPlayWhenReady(playWhenReady)) || released || this.playWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        this.playWhenReady = playWhenReady;
        for (Player.Listener listener : listeners) {
            listener.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
        updatePlaying();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (movedToLooper(() -> setPlaybackParameters(playbackParameters)) || released) {
            return;
        }
        syncPosition();
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        scheduleWindowEnd();
    }

    @Override
    public SeekParameters getSeekParameters() {
        return seekParameters;
    }

    /** Kept only: without frames every seek is exact. */
    @Override
    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters == null ? SeekParameters.EXACT : seekParameters;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        // No listener hears of the change here; ExoPlayer reports a new volume through
        // Player.Listener.onVolumeChanged.
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(getCurrentMediaItemIndex(), positionMs);
    }

    /** C.TIME_UNSET seeks to the window start. Seeking back from ENDED makes the player READY again. */
    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        if (movedToLooper(() -> seekTo(mediaItemIndex, positionMs)) || released) {
            return;
        }
        int windowCount = timeline.getWindowCount();
        if (mediaItemIndex < 0 || (windowCount > 0 && mediaItemIndex >= windowCount)) {
            throw new IllegalArgumentException("No window " + mediaItemIndex + " in a timeline of " + windowCount);
        }
        syncPosition();
        windowIndex = mediaItemIndex;
        long target = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        long durationMs = getDuration();
        this.positionMs = durationMs == C.TIME_UNSET ? target : Math.min(target, durationMs);
        for (Player.Listener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (sourcesPrepared && (playbackState == STATE_READY || playbackState == STATE_ENDED)) {
            // A seek buffers at the new position: BUFFERING now, then READY (ENDED at the end).
            startPreparation();
        } else {
            updatePlaying();
        }
    }

    @Override
    public long getDuration() {
        return windowIndex < timeline.getWindowCount()
                ? timeline.getWindow(windowIndex, new Timeline.Window()).getDurationMs()
                : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) {
            position += (long) ((SystemClock.uptimeMillis() - positionClockMs) * playbackParameters.speed);
        }
        long durationMs = getDuration();
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return windowIndex;
    }

    @Override
    public boolean isCurrentMediaItemLive() {
        return windowIndex < timeline.getWindowCount()
                && timeline.getWindow(windowIndex, new Timeline.Window()).isLive();
    }

    @Override
    public void stop() {
        if (movedToLooper(this::stop) || released) {
            return;
        }
        handler.removeCallbacks(finishPreparation);
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (movedToLooper(this::release) || released) {
            return;
        }
        syncPosition();
        released = true;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        analyticsListeners.clear();
        playbackState = STATE_IDLE;
        playing = false;
    }

    /** The output is handed to onRenderedFirstFrame; nothing is drawn on it. */
    @Override
    public void setVideoSurface(Surface surface) {
        videoOutput = surface;
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        videoOutput = surfaceHolder;
    }

    /** Calls from another thread are posted to the looper; returns true when this one was. */
    private boolean movedToLooper(Runnable call) {
        // A call from another thread is posted and returns before it takes effect, so a getter
        // called right after still sees the old value; ExoPlayer does not post such calls but
        // reports them as access on the wrong thread.
        if (Looper.myLooper() == looper) {
            return false;
        }
        handler.post(call);
        return true;
    }

    private boolean isAdvancing() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private boolean atEndOfLastWindow() {
        long durationMs = getDuration();
        return windowIndex == timeline.getWindowCount() - 1 && durationMs != C.TIME_UNSET && positionMs >= durationMs;
    }

    /** Brings positionMs up to now; call before anything that changes how the position advances. */
    private void syncPosition() {
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.uptimeMillis();
    }

    private void setTimeline(Timeline timeline, int reason) {
        this.timeline = timeline;
        for (Player.Listener listener : listeners) {
            listener.onTimelineChanged(timeline, reason);
        }
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        syncPosition();
        this.playbackState = playbackState;
        for (Player.Listener listener : listeners) {
            listener.onPlaybackStateChanged(playbackState);
        }
        updatePlaying();
    }

    /**
     * Reports a change of isPlaying, renders the first frame when playing first starts (onto the
     * video output, or this player when there is none) and plans the next window end.
     */
    private void updatePlaying() {
        boolean nowPlaying = isAdvancing();
        if (nowPlaying != playing) {
            playing = nowPlaying;
            for (Player.Listener listener : listeners) {
                listener.onIsPlayingChanged(nowPlaying);
            }
        }
        if (playing && !firstFrameRendered) {
            firstFrameRendered = true;
            Object output = videoOutput != null ? videoOutput : this;
            AnalyticsListener.EventTime eventTime = eventTime();
            for (AnalyticsListener listener : analyticsListeners) {
                listener.onRenderedFirstFrame(eventTime, output, eventTime.realtimeMs);
            }
        }
        scheduleWindowEnd();
    }

    private void scheduleWindowEnd() {
        handler.removeCallbacks(reachWindowEnd);
        long durationMs = getDuration();
        if (!isAdvancing() || durationMs == C.TIME_UNSET) {
            return;
        }
        long remainingMs = durationMs - getCurrentPosition();
        handler.postDelayed(reachWindowEnd, (long) Math.ceil(remainingMs / playbackParameters.speed));
    }

    /** At a window end playback goes on in the next window, or ends after the last one. */
    private void reachWindowEnd() {
        syncPosition();
        if (!isAdvancing() || positionMs < getDuration()) {
            scheduleWindowEnd();
        } else if (windowIndex + 1 < timeline.getWindowCount()) {
            windowIndex++;
            positionMs = 0;
            for (Player.Listener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_AUTO_TRANSITION);
            }
            scheduleWindowEnd();
        } else {
            setPlaybackState(STATE_ENDED);
        }
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), timeline, windowIndex, getCurrentPosition());
    }

    /** One window and one period per media source, both named by the source; no durations: placeholders. */
    private static final class PlaylistTimeline extends Timeline {
        private final List<MediaSource> sources;
        private final long[] durationsMs;

        PlaylistTimeline(List<MediaSource> sources, long[] durationsMs) {
            this.sources = sources;
            this.durationsMs = durationsMs;
        }

        @Override
        public int getWindowCount() {
            return sources.size();
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            MediaSource source = sources.get(windowIndex);
            boolean placeholder = durationsMs == null;
            return window.set(source, source.getMediaItem(), C.TIME_UNSET, C.TIME_UNSET, !placeholder, false,
                    placeholder, 0, placeholder ? C.TIME_UNSET : durationsMs[windowIndex], windowIndex, windowIndex, 0);
        }

        @Override
        public int getPeriodCount() {
            return sources.size();
        }

        @Override
        public Period getPeriod(int periodIndex, Period period) {
            return period.set(sources.get(periodIndex), periodIndex);
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            for (int i = 0; i < sources.size(); i++) {
                if (sources.get(i) == uid) {
                    return i;
                }
            }
            return -1;
        }
    }
}
