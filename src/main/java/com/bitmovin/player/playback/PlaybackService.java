package com.bitmovin.player.playback;

import com.bitmovin.player.api.SeekMode;

public interface PlaybackService extends ResourceHandle {
    void timeShiftTo(double sourceTime, boolean wasSourceRequest);

    void applyPlaybackRate(float playbackSpeed);

    void setSeekMode(SeekMode seekMode);

    void seekToSource(InternalSource internalSource, double seek);

    void seekToTime(double seek, boolean wasSourceRequest);

    int getDroppedFrames();

    void replay();

    float getPlaybackSpeed();

    boolean isLive();

    void pause();

    void play();

    void seek(double seek);

    void setPlaybackSpeed(float playbackSpeed);

    /**
     * Takes an offset, while timeShiftTo takes a source time. The two are not interchangeable.
     */
    void timeShift(double offset);
}
