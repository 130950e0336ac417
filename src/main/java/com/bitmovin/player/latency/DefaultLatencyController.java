/*
 * Keeps live playback near a target latency and drives time reporting, using two periodic tasks on
 * one shared Timer. Player events start or cancel these tasks. The 25 ms update task emits
 * TimeChanged and, for live streams, drifts the pending target, corrects rate or time shift, and
 * checks the DVR window. The 100 ms DVR check task records drift as the pending target while not
 * playing, and stops itself once the window is exceeded. The pending target, seekPending flag and
 * low-latency config are shared between listener and timer threads, and setPlayer must be called
 * before any task runs because isLive reads the player.
 */
package com.bitmovin.player.latency;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.TweaksConfig;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencyConfig;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.buffer.SufficientBufferChecker;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.latency.timer.TimerProvider;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.PeriodKeyProvider;
import com.bitmovin.player.state.PlayerStore;
import com.bitmovin.player.core.state.playback.PlaybackStateUtil;
import com.bitmovin.player.util.Clock;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class DefaultLatencyController implements LatencyController {
    private PlaybackService player;
    /**
     * The currently scheduled update and DVR check tasks, null until first scheduled; they are
     * kept so each restart or listener can cancel the previous task.
     */
    private TimerTask timeUpdateTask;
    private TimerTask seekCheckTask;
    /**
     * Reloaded from the player config on every reset; null disables rate correction, and the
     * setters create one when none exists.
     */
    private LowLatencyConfig lowLatencyConfig;

    /**
     * The last reported current time.
     */
    private double lastReportedTime = 0.0;
    /**
     * How much currentTime should change before reporting is triggered.
     */
    private double timeUpdateThreshold = .2;

    /**
     * Set when the latency correction triggers a time shift, so that the resulting TimeShift event
     * does not set a pending correction.
     */
    private volatile boolean seekPending = false;

    /**
     * Latency in seconds to aim for instead of the configured target; -1 means none, and readers
     * treat any negative value as none.
     */
    public double pendingCorrection = -1;
    /**
     * Clock time of the previous updateTargetOffset call; the first gap is measured from -1.
     */
    private long lastFrameTime = -1;
    private boolean disposed = false;

    /**
     * Playing swaps the DVR checks for the update task.
     */
    private final EventListener<PlayerEvent.Play> playListener = play -> {
        if (disposed) {
            return;
        }
        cancelTask(seekCheckTask);
        startTimeUpdates();
    };

    /**
     * For live streams, DVR checks start on pause so that the latency reached while paused becomes
     * the pending target.
     */
    private final EventListener<PlayerEvent.Paused> pauseListener = paused -> {
        if (disposed) {
            return;
        }
        cancelTask(timeUpdateTask);
        if (isLive()) {
            startDvrChecks();
        }
    };

    /**
     * The update task is left scheduled during a stall; only DVR checks are added.
     */
    private final EventListener<PlayerEvent.StallStarted> stallStartListener = started -> {
        if (disposed) {
            return;
        }
        if (isLive()) {
            startDvrChecks();
        }
    };

    /**
     * Checks are cancelled only once playback has resumed; otherwise they keep running as for a
     * pause.
     */
    private final EventListener<PlayerEvent.StallEnded> stallEndListener = ended -> {
        if (disposed) {
            return;
        }
        if (isLive()) {
            if (isPlaying()) {
                cancelTask(seekCheckTask);
            }
        }
    };

    /**
     * DVR checks start for every time shift, live or not.
     */
    private final EventListener<PlayerEvent.TimeShift> timeShiftListener = shift -> {
        if (disposed) {
            return;
        }
        startDvrChecks();
        if (seekPending) {
            // the time shift was triggered by the latency correction itself
            seekPending = false;
            return;
        }
        // use the requested time shift as target latency
        setPendingCorrection(-shift.getTarget());
    };

    /**
     * Becoming active or inactive, and a playlist transition, all reload the config and reset the
     * report baseline.
     */
    private final EventListener<PlayerEvent.Active> activeListener = this::onReset;

    private final EventListener<PlayerEvent.Inactive> inactiveListener = this::onReset;
    private final EventListener<PlayerEvent.PlaylistTransition> playlistListener = this::onReset;
    private PlayerStore playerStore;
    private InternalEventEmitter eventEmitter;
    private SourceRepository configHolder;
    private ConfigService playerConfigProvider;
    /**
     * Catch-up to a lower latency happens only while this reports sufficient buffer.
     */
    private SufficientBufferChecker catchupGate;
    private ExoPlayerWrapper timelineSource;
    private Timer timer;
    private Clock clock;
    /**
     * Latency is the negated drift from this clock.
     */
    private final LiveClock offsetSource;
    private PositionProvider positionSource;

    private boolean isLive() {
        return player.isLive();
    }

    private boolean isPlaying() {
        return PlaybackStateUtil.isPlaying(playerStore.getState().getPlayback().getValue());
    }

    /**
     * Emits DvrWindowExceeded on every call made while outside the window; callers decide whether
     * to stop checking.
     */
    private boolean handleDvrWindowExceeded() {
        if (isOutsideDvrWindow()) {
            eventEmitter.emit(new PlayerEvent.DvrWindowExceeded());
            return true;
        }
        return false;
    }

    /**
     * Corrects toward the pending target when set, else the configured one. For example, target 3
     * s and latency 5 s give a delta of -2, a catch-up attempt. Rate 0 is applied whenever no seek
     * or rate change happens.
     */
    private void applyRateCorrection() {
        LowLatencyConfig config = lowLatencyConfig;

        if (config == null) {
            return;
        }

        double currentLatency = getLatency();
        double targetLatency = pendingCorrection < 0 ? config.getTargetLatency() : pendingCorrection;

        if (!correctLatency(targetLatency - currentLatency, config)){
            player.applyPlaybackRate(0);
        }
    }

    private LowLatencyConfig getConfiguredLowLatencyConfig() {
        PlayerConfig config = playerConfigProvider.getPlayerConfig();
        if (config == null) {
            return null;
        }
        // Only the player config is null-checked; its live config is read directly.
        return config.getLiveConfig().getLowLatencyConfig();
    }

    /**
     * The threshold is 0.2 s without a config or tweaks, otherwise the tweak clamped to at least
     * 0.025 s.
     */
    private double getTimeChangeInterval() {
        PlayerConfig config = playerConfigProvider.getPlayerConfig();
        if (config == null) {
            return .2;
        }
        TweaksConfig tweaks = config.getTweaksConfig();

        if (tweaks == null) {
            return .2;
        }

        return clampInterval(tweaks.getTimeChangedInterval());
    }

    /**
     * Verifies if the playback position lies before the allowed DVR window.
     *
     * @return true if it is outside the dvr window or the timeline has no window, otherwise false.
     */
    private boolean isOutsideDvrWindow() {
        Timeline timeline = timelineSource.getCurrentTimeline();
        if (timeline.getWindowCount() > 0) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);
            // Both values are in seconds; the position is inside when it is at or past the default
            // position plus the max time shift, which is zero or negative. For example, default 30
            // s and max shift -25 s give a 5 s bound, so a live position of 4 s is outside.
            double defaultPosition = (window.getDefaultPositionMs() / 1000.0);
            double offset = playerConfigProvider.getPositionOffset();
            double maxOffset = defaultPosition + getMaxTimeShift();
            double livePosition = offset + (timelineSource.getCurrentPosition() / 1000.0);
            return !(livePosition >= maxOffset);
        }
        return true;
    }

    private void resetSync() {
        // purge only drops cancelled tasks from the queue; scheduled tasks keep running.
        timer.purge();

        // With a baseline of 0, the next tick reports unless the position is within the threshold
        // of 0.
        lastReportedTime = 0;
        lowLatencyConfig = getConfiguredLowLatencyConfig();
        timeUpdateThreshold = getTimeChangeInterval();
    }

    private void startTimeUpdates() {
        // Cancelling first keeps at most one update task running.
        cancelTask(timeUpdateTask);
        TimerTask timeUpdate = new TimerTask() {
            @Override
            public void run() {
                double time = getCurrentTime();
                // With a threshold of 0.2 and a last report of 10.0, 10.15 is not reported, while
                // 10.21 is and becomes the new baseline.
                if (Math.abs(time - lastReportedTime) >= timeUpdateThreshold) {
                    lastReportedTime = time;
                    eventEmitter.emit(new PlayerEvent.TimeChanged(time));
                }
                if (isLive()) {
                    // The pending target is drifted for the elapsed tick before the correction
                    // reads it.
                    updateTargetOffset();
                    applyRateCorrection();
                    handleDvrWindowExceeded();
                }
            }
        };

        timeUpdateTask = timeUpdate;
        // Runs immediately and then every 25 ms on the timer thread, matching the 0.025 s minimum
        // threshold.
        timer.scheduleAtFixedRate(timeUpdate, 0, 25);
    }

    private void startDvrChecks() {
        cancelTask(seekCheckTask);
        TimerTask seekCheck = new TimerTask() {
            @Override
            public void run() {
                if (!isPlaying()) {
                    // Negated drift equals the current latency, so resuming aims to keep it; zero
                    // drift clears the target.
                    setPendingCorrection(-offsetSource.getDrift());
                }
                if (handleDvrWindowExceeded()) {
                    // Clearing the target makes the correction fall back to the configured
                    // latency.
                    setPendingCorrection(0d);
                    this.cancel();
                }
            }
        };

        seekCheckTask = seekCheck;
        timer.scheduleAtFixedRate(seekCheck, 0, 100);
    }

    @Override
    public void dispose() {
        // A cancelled Timer accepts no new tasks, so disposal is final.
        timer.cancel();
        eventEmitter.off(playListener);
        eventEmitter.off(pauseListener);
        eventEmitter.off(stallStartListener);
        eventEmitter.off(stallEndListener);
        eventEmitter.off(timeShiftListener);
        eventEmitter.off(activeListener);
        eventEmitter.off(inactiveListener);
        eventEmitter.off(playlistListener);
        offsetSource.dispose();
        this.disposed = true;
    }

    @Override
    public LowLatencySynchronizationConfig getCatchupConfig() {
        LowLatencyConfig config = lowLatencyConfig;
        if (config == null) {
            return null;
        }

        return config.getCatchupConfig();
    }

    @Override
    public double getCurrentTime() {
        return positionSource.getCurrentTime();
    }

    @Override
    public double getDuration() {
        if (player.isLive()) {
            return Double.POSITIVE_INFINITY;
        }
        // Durations are in milliseconds; an unset one yields -1.
        if (timelineSource.getDuration() == C.TIME_UNSET) {
            return -1;
        }
        return timelineSource.getDuration() / 1000.0;
    }

    @Override
    public LowLatencySynchronizationConfig getFallbackConfig() {
        LowLatencyConfig config = lowLatencyConfig;
        if (config == null) {
            return null;
        }

        return config.getFallbackConfig();
    }

    @Override
    public double getLatency() {
        // For example, a drift of -4 s gives a latency of 4 s.
        return -offsetSource.getDrift();
    }

    /**
     * Returns 0 unless the stream is live, time shift is enabled and the current period's window
     * is seekable.
     */
    @Override
    public double getMaxTimeShift() {
        if (!isLive() || !playerConfigProvider.getPlayerConfig().getPlaybackConfig().isTimeShiftEnabled()) {
            return 0;
        }

        Timeline timeline = timelineSource.getCurrentTimeline();
        Timeline.Window window = PeriodKeyProvider.findWindow(timeline, timelineSource.getCurrentPeriodKey());
        if (window == null || !window.isSeekable) {
            return 0;
        }
        // For example, a default position of 60 000 ms gives -60 s, returned when it is at most
        // the minimum buffer depth: -40 still gives -60, while -70 gives 0.
        double timeShift = -(window.getDefaultPositionMs() / 1000.0);
        double configuredTimeShift = playerConfigProvider.getMinTimeShiftBufferDepth();
        if (!(timeShift <= configuredTimeShift)) {
            return 0;
        }
        return timeShift;
    }

    @Override
    public double getTargetLatency() {
        LowLatencyConfig config = lowLatencyConfig;
        if (config == null) {
            return -1;
        }
        return config.getTargetLatency();
    }

    @Override
    public double getTimeShift() {
        // For example, drift -10 with max -60 gives -10, and drift -2 falls in the dead zone and
        // gives 0.
        return Math.max(deadZone(offsetSource.getDrift()), getMaxTimeShift());
    }

    /**
     * Called from the constructor; resetSync runs first so the config and threshold are loaded
     * before any event.
     */
    public void registerListeners() {
        resetSync();

        eventEmitter.on(PlayerEvent.Play.class, playListener);
        eventEmitter.on(PlayerEvent.Paused.class, pauseListener);
        eventEmitter.on(PlayerEvent.StallStarted.class, stallStartListener);
        eventEmitter.on(PlayerEvent.StallEnded.class, stallEndListener);
        eventEmitter.on(PlayerEvent.TimeShift.class, timeShiftListener);
        eventEmitter.on(PlayerEvent.Active.class, activeListener);
        eventEmitter.on(PlayerEvent.Inactive.class, inactiveListener);
        eventEmitter.on(PlayerEvent.PlaylistTransition.class, playlistListener);
    }

    /**
     * A config created here by this setter or the other two is replaced by the player config on
     * the next reset.
     */
    @Override
    public void setCatchupConfig(LowLatencySynchronizationConfig config) {
        LowLatencyConfig latencyConfig = this.lowLatencyConfig;
        if (latencyConfig == null) {
            latencyConfig = new LowLatencyConfig();
            this.lowLatencyConfig = latencyConfig;
        }
        latencyConfig.setCatchupConfig(config);
    }

    @Override
    public void setFallbackConfig(LowLatencySynchronizationConfig config) {
        LowLatencyConfig latencyConfig = this.lowLatencyConfig;
        if (latencyConfig == null) {
            latencyConfig = new LowLatencyConfig();
            this.lowLatencyConfig = latencyConfig;
        }
        latencyConfig.setFallbackConfig(config);
    }

    @Override
    public void setTargetLatency(double targetLatency) {
        LowLatencyConfig config = this.lowLatencyConfig;
        if (config == null) {
            this.lowLatencyConfig = new LowLatencyConfig(targetLatency);
        } else {
            config.setTargetLatency(targetLatency);
        }
    }

    private static double clampInterval(double interval) {
        // For example, 0.01 becomes 0.025 and 0.5 stays.
        return Math.max(1. / 40d, interval);
    }

    private static double deadZone(double timeshift) {
        // ignore delta of less than 3 seconds
        return Math.abs(timeshift) < 3 ? 0 : timeshift;
    }

    @Override
    public void setPlayer(PlaybackService player) {
        this.player = player;
    }

    /**
     * Adds the drift caused by a speed other than 1 to the pending target, while one is pending.
     * e.g. 25 ms at speed 1.2 adds 0.025 - 0.030 = -0.005 s. Gaps over 75 ms are skipped.
     */
    private synchronized void updateTargetOffset() {
        // The timestamp is updated before the early returns, so every gap is measured from the
        // previous tick.
        long currentTime = clock.getCurrentTime();
        long delta = currentTime - lastFrameTime;
        lastFrameTime = currentTime;
        if (delta > 75) {
            return;
        }
        float playbackSpeed = player.getPlaybackSpeed();
        // A pending target that sums to exactly 0 is cleared by setPendingCorrection.
        if (playbackSpeed == 1 || pendingCorrection < 0) {
            return;
        }
        setPendingCorrection(pendingCorrection + (delta / 1000.) - ((delta * playbackSpeed) / 1000.));
    }

    @Override
    public double getSyncOffset() {
        return offsetSource.getTimeOffset();
    }

    /**
     * Delta is target minus latency: negative means too far behind, handled with the catch-up
     * config only when the buffer suffices; positive uses the fallback config; zero returns false.
     */
    private boolean correctLatency(double delta, LowLatencyConfig config) {
        if(delta < 0) {
            if(catchupGate.hasSufficientBuffer()) {
                return applyCorrection(delta, config.getCatchupConfig(), config);
            }
            return false;
        } else if(delta > 0) {
            return applyCorrection(delta, config.getFallbackConfig(), config);
        }
        return false;
    }

    /**
     * Both thresholds are strict and seek wins. With a rate threshold of 0.5 and a seek threshold
     * of 5, a delta of 2 changes the rate and 6 time shifts to the configured target even when a
     * pending target produced the delta.
     */
    private boolean applyCorrection(double delta, LowLatencySynchronizationConfig syncConfig, LowLatencyConfig config) {
        delta = Math.abs(delta);
        boolean rateChange = syncConfig.getPlaybackRateThreshold() < delta;
        boolean seek = syncConfig.getSeekThreshold() < delta;
        if (seek) {
            // the resulting TimeShift event must not set a pending correction
            seekPending = true;
            player.timeShift(-config.getTargetLatency());
        } else if (rateChange) {
            player.applyPlaybackRate(syncConfig.getPlaybackRate());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Synchronized with updateTargetOffset, so its read-modify-write of the target and the check
     * task's writes do not interleave.
     */
    private synchronized void setPendingCorrection(double pendingCorrection) {
        // 0 and -0.0 both mean unset.
        if (pendingCorrection == 0) {
            this.pendingCorrection = -1;
        } else {
            this.pendingCorrection = pendingCorrection;
        }
    }

    private void onReset(Event event) {
        if (disposed) {
            return;
        }
        resetSync();
    }

    private void cancelTask(TimerTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Listeners are registered immediately; the player is attached separately through setPlayer.
     */
    @Inject
    public DefaultLatencyController(PlayerStore playerStateProvider, InternalEventEmitter eventEmitterProvider,
                                    SourceRepository playerConfigHolderProvider,
                                    ConfigService playerConfigProvider,
                                    SufficientBufferChecker catchupGate,
                                    ExoPlayerWrapper timelineSourceProvider,
                                    TimerProvider timerProvider,
                                    Clock clock,
                                    LiveClock offsetSource,
                                    PositionProvider positionSource) {
        this.playerStore = playerStateProvider;
        this.eventEmitter = eventEmitterProvider;
        this.configHolder = playerConfigHolderProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.catchupGate = catchupGate;
        this.timelineSource = timelineSourceProvider;
        // The Timer is taken once here and shared by both tasks.
        this.timer = timerProvider.getTimer();
        this.clock = clock;
        this.offsetSource = offsetSource;
        this.positionSource = positionSource;

        registerListeners();
    }
}
