// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.List;

/** A Player that plays MediaSources. */
public interface ExoPlayer extends Player {
    void addAnalyticsListener(AnalyticsListener listener);

    void removeAnalyticsListener(AnalyticsListener listener);

    /** Replaces the playlist; resetPosition false keeps the current window and position when they still exist. */
    void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition);

    SeekParameters getSeekParameters();

    void setSeekParameters(SeekParameters seekParameters);

    /** Builds the stand-in player (see StandInExoPlayer for what it does). */
    final class Builder {
        /**
         * Main looper even on a thread with its own looper; ExoPlayer's Builder defaults to the
         * calling thread's looper when it has one.
         */
        private Looper looper = Looper.getMainLooper();

        public Builder(Context context) {
        }

        /** Nothing is decoded, so there are no tracks to select: the selector is not used. */
        public Builder setTrackSelector(TrackSelector trackSelector) {
            return this;
        }

        /** Nothing is loaded, so the load control is not used. */
        public Builder setLoadControl(LoadControl loadControl) {
            return this;
        }

        /** The thread of calls and callbacks; the main looper by default. */
        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public ExoPlayer build() {
            return new StandInExoPlayer(looper);
        }
    }
}
