// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the one linear ad of a loaded tag on the app's VideoAdPlayer and tells of it:
 * CONTENT_PAUSE_REQUESTED as it starts, STARTED when the player first plays it, a quartile event
 * as its position passes each quarter, then COMPLETED (or SKIPPED) and ALL_ADS_COMPLETED. A
 * failing player gives an ad error of code 400.
 */
public final class AdsManager implements VideoAdPlayer.VideoAdPlayerCallback {
    private static final AdEvent.AdEventType[] QUARTILES = {
        AdEvent.AdEventType.FIRST_QUARTILE, AdEvent.AdEventType.MIDPOINT, AdEvent.AdEventType.THIRD_QUARTILE,
    };

    private final VideoAdPlayer player;
    private final AdMediaInfo adMediaInfo;
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private boolean started;
    private int quartilesPassed;

    AdsManager(VideoAdPlayer player, AdMediaInfo adMediaInfo) {
        this.player = player;
        this.adMediaInfo = adMediaInfo;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    /**
     * This works without init(). The IMA SDK's AdsManager expects init() first and start() after
     * its LOADED event, which this stub never fires.
     */
    public void start() {
        fire(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        player.addCallback(this);
        player.loadAd(adMediaInfo);
        player.playAd(adMediaInfo);
    }

    public void pause() {
        player.pauseAd(adMediaInfo);
    }

    public void resume() {
        player.playAd(adMediaInfo);
    }

    public void skip() {
        end(AdEvent.AdEventType.SKIPPED);
    }

    public void destroy() {
        player.removeCallback(this);
        eventListeners.clear();
        errorListeners.clear();
    }

    @Override
    public void onPlay(AdMediaInfo adMediaInfo) {
        if (!started) {
            started = true;
            fire(AdEvent.AdEventType.STARTED);
        }
    }

    @Override
    public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate progress) {
        long durationMs = progress.getDurationMs();
        while (durationMs > 0 && quartilesPassed < QUARTILES.length
                && progress.getCurrentTimeMs() * 4 >= durationMs * (quartilesPassed + 1)) {
            fire(QUARTILES[quartilesPassed++]);
        }
    }

    @Override
    public void onEnded(AdMediaInfo adMediaInfo) {
        end(AdEvent.AdEventType.COMPLETED);
    }

    @Override
    public void onError(AdMediaInfo adMediaInfo) {
        player.removeCallback(this);
        AdErrorEvent event = new AdErrorEvent(new AdError(AdError.VIDEO_PLAY_ERROR, "The ad's media failed to play"), null);
        for (AdErrorEvent.AdErrorListener listener : errorListeners) {
            listener.onAdError(event);
        }
    }

    private void end(AdEvent.AdEventType type) {
        player.removeCallback(this);
        player.stopAd(adMediaInfo);
        fire(type);
        fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    private void fire(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(event);
        }
    }
}
