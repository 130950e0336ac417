// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the ads of ad tags. Rule: it fetches nothing. An ad tag with an http or https URL answers
 * one linear ad whose media file is the tag URL itself, so the ad plays on the engine stand-in by
 * the engine's duration rule (60 s, or the tag's "duration" query parameter), with quartile events
 * as the ad's position passes 25, 50 and 75 %. Any other tag fails to load with an ad error of
 * code 1005. Answers come on the main looper after requestAds returns.
 */
public final class AdsLoader {
    /** Told of each AdsManager that a request made. */
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final AdDisplayContainer adDisplayContainer;
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    /**
     * The context is ignored here. In the IMA SDK, AdsLoader is an interface obtained from
     * ImaSdkFactory.createAdsLoader rather than built with a public constructor.
     */
    public AdsLoader(Context context, AdDisplayContainer adDisplayContainer) {
        this.adDisplayContainer = adDisplayContainer;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> answer(request));
    }

    private void answer(AdsRequest request) {
        String tag = request.getAdTagUrl();
        String scheme = tag == null ? null : Uri.parse(tag).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            AdsManager adsManager = new AdsManager(adDisplayContainer.getPlayer(), new AdMediaInfo(tag));
            for (AdsLoadedListener listener : loadedListeners) {
                listener.onAdsManagerLoaded(new AdsManagerLoadedEvent(adsManager, request.getUserRequestContext()));
            }
        } else {
            AdError error = new AdError(AdError.FAILED_TO_REQUEST_ADS, "No ad for the tag " + tag);
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(new AdErrorEvent(error, request.getUserRequestContext()));
            }
        }
    }

    public void release() {
        loadedListeners.clear();
        errorListeners.clear();
    }
}
