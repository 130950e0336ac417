/*
 * The interface the player uses to read ad timing and to control ad audio.
 */
package com.bitmovin.player.ads;

/**
 * What the player asks of its ads: the ad's time and duration in seconds, and the volume (0 to
 * 100) and mute state for ad audio.
 */
public interface AdvertisingService {
    double getCurrentTime();

    double getDuration();

    void setVolume(int volume);

    void mute();

    void unmute();
}
