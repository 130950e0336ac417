// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.video.VideoSize;

/** Detailed player events; every method does nothing unless overridden. */
public interface AnalyticsListener {
    /** When an event happened, and where playback was then. */
    final class EventTime {
        /** SystemClock.elapsedRealtime() at the event. */
        public final long realtimeMs;
        /**
         * ExoPlayer's EventTime also names the current timeline, the media period ids and the
         * buffered duration; this stub keeps only these four fields.
         */
        public final Timeline timeline;
        public final int windowIndex;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, Timeline timeline, int windowIndex, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
    }

    default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    /** output is the surface the frame went to. */
    default void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
    }
}
