/*
 * Declares the playback control contract as a ResourceHandle. It covers play, pause, replay,
 * seeking by time or within a given source, time shifting, playback speed and seek mode, plus
 * queries for speed, live state and dropped frames.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.api.SeekMode;

public interface PlaybackService extends ResourceHandle {
    void timeShiftTo(double time, boolean isPublic);

    void applyPlaybackRate(float playbackSpeed);

    void setSeekMode(SeekMode seekMode);

    void seekToSource(InternalSource internalSource, double time);

    void seekToTime(double time, boolean isPublic);

    int getDroppedFrames();

    void replay();

    float getPlaybackSpeed();

    boolean isLive();

    void pause();

    void play();

    void seek(double time);

    void setPlaybackSpeed(float playbackSpeed);

    /**
     * Same as timeShiftTo(offset, true).
     */
    void timeShift(double offset);
}
