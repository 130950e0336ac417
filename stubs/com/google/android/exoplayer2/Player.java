// Stand-in for ExoPlayer (the media engine is a renderer: it decodes nothing).
package com.google.android.exoplayer2;

import android.view.Surface;
import android.view.SurfaceHolder;

/** A media player. Calls and callbacks happen on the player's looper thread. */
public interface Player {
    /** Not prepared, stopped, or failed. */
    int STATE_IDLE = 1;
    /** Preparing; cannot play yet. */
    int STATE_BUFFERING = 2;
    /** Can play from the current position. */
    int STATE_READY = 3;
    /** The end of the last window was reached. */
    int STATE_ENDED = 4;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;

    /** The playlist was replaced or cleared. */
    int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;
    /** A prepared source made its windows known. */
    int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    /** Playback went on into the next window. */
    int DISCONTINUITY_REASON_AUTO_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;

    /** Player events; every method does nothing unless overridden. */
    interface Listener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        /** Playing means: playWhenReady and STATE_READY. */
        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        /** Called after the state has become STATE_IDLE. */
        default void onPlayerError(PlaybackException error) {
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Moves from STATE_IDLE towards STATE_READY with the current playlist. */
    void prepare();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    int getPlaybackState();

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    /** 0 to 1. */
    float getVolume();

    void setVolume(float volume);

    /** Seeks in the current window; positions are clamped to [0, duration]. */
    void seekTo(long positionMs);

    void seekTo(int mediaItemIndex, long positionMs);

    /** Duration of the current window, C.TIME_UNSET if not known. */
    long getDuration();

    long getCurrentPosition();

    Timeline getCurrentTimeline();

    int getCurrentMediaItemIndex();

    boolean isCurrentMediaItemLive();

    /** Goes to STATE_IDLE, keeping playlist and position. */
    void stop();

    /** Frees the player; it ignores every later call and reports nothing more. */
    void release();

    void clearMediaItems();

    void setVideoSurface(Surface surface);

    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);
}
