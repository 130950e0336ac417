// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/** Where ads show: the player that plays their media and the view for the ad UI (kept only: no UI is drawn). */
public final class AdDisplayContainer {
    private final VideoAdPlayer player;
    private ViewGroup adContainer;

    /**
     * This stub has a public constructor; in the IMA SDK, AdDisplayContainer is an interface
     * obtained from ImaSdkFactory.createAdDisplayContainer.
     */
    public AdDisplayContainer(ViewGroup adContainer, VideoAdPlayer player) {
        this.adContainer = adContainer;
        this.player = player;
    }

    public VideoAdPlayer getPlayer() {
        return player;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
