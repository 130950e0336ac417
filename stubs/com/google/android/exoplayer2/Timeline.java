// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import android.os.SystemClock;

/**
 * The playlist as the player sees it: windows (what the user can seek in, one per media source)
 * made of periods. Lookups fill a Window or Period given by the caller and return it.
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException("Empty timeline");
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period) {
            throw new IndexOutOfBoundsException("Empty timeline");
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }
    };

    public abstract int getWindowCount();

    /**
     * Abstract here, whereas in ExoPlayer this two-argument form is final and calls a
     * three-argument overload with a default position projection.
     */
    public abstract Window getWindow(int windowIndex, Window window);

    public abstract int getPeriodCount();

    /**
     * Abstract here, whereas in ExoPlayer this two-argument form is final and calls an overload
     * that also takes whether to set ids.
     */
    public abstract Period getPeriod(int periodIndex, Period period);

    /** The index of the period with this uid, or -1 if there is none. */
    public abstract int getIndexOfPeriod(Object uid);

    /** A seekable span of the playlist. Times are in milliseconds; C.TIME_UNSET when unknown. */
    public static final class Window {
        public Object uid;
        public MediaItem mediaItem;
        /** Wall-clock time of the window start, for live windows. */
        public long windowStartTimeMs;
        /** Wall-clock time minus SystemClock.elapsedRealtime(), when a server clock is known. */
        public long elapsedRealtimeEpochOffsetMs;
        public boolean isSeekable;
        /** True while the real window is not known yet (before the source is prepared). */
        public boolean isPlaceholder;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        private boolean live;
        private long defaultPositionMs;
        private long durationMs;
        private long positionInFirstPeriodMs;

        public Window() {
            set(null, null, C.TIME_UNSET, C.TIME_UNSET, false, false, true, 0, C.TIME_UNSET, 0, 0, 0);
        }

        public Window set(Object uid, MediaItem mediaItem, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs,
                boolean isSeekable, boolean isLive, boolean isPlaceholder, long defaultPositionMs, long durationMs,
                int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodMs) {
            this.uid = uid;
            this.mediaItem = mediaItem;
            this.windowStartTimeMs = windowStartTimeMs;
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
            this.isSeekable = isSeekable;
            this.live = isLive;
            this.isPlaceholder = isPlaceholder;
            this.defaultPositionMs = defaultPositionMs;
            this.durationMs = durationMs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodMs = positionInFirstPeriodMs;
            return this;
        }

        public boolean isLive() {
            return live;
        }

        /** Where playback starts in this window. */
        public long getDefaultPositionMs() {
            return defaultPositionMs;
        }

        public long getDurationMs() {
            return durationMs;
        }

        /** Where this window starts inside its first period. */
        public long getPositionInFirstPeriodMs() {
            return positionInFirstPeriodMs;
        }

        /** Now as wall-clock time: the server clock when its offset is known, else the device clock. */
        public long getCurrentUnixTimeMs() {
            return elapsedRealtimeEpochOffsetMs == C.TIME_UNSET
                    ? System.currentTimeMillis()
                    : SystemClock.elapsedRealtime() + elapsedRealtimeEpochOffsetMs;
        }
    }

    /** A piece of media inside a window. */
    public static final class Period {
        /**
         * This Period holds only a uid and a window index, while ExoPlayer's Period also carries
         * its duration and its position in the window.
         */
        public Object uid;
        public int windowIndex;

        public Period set(Object uid, int windowIndex) {
            this.uid = uid;
            this.windowIndex = windowIndex;
            return this;
        }
    }
}
