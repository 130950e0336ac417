/*
 * Declares three source callbacks: load, prepared and released.
 */
package com.bitmovin.player.playback;

public interface SourceLifecycleHandler {
    void load();

    void onPrepared();

    void onReleased();
}
