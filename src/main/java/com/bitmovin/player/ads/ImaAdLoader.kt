/*
 * Requests ads from the IMA SDK for each item and passes the item itself as the request context,
 * so the loaded and error callbacks can find it again. On success the item gets its ads manager
 * and the LOADED state. On failure it is marked ERROR and reported to the optional listener.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.VideoAdPlayerAdapter
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRequest

/**
 * Loads IMA items through the IMA SDK: a loaded item gets its ads manager, a failed one goes to
 * the listener.
 */
internal class ImaAdLoader(
    context: Context,
    adPlayer: VideoAdPlayerAdapter,
    adContainer: ViewGroup?,
) : AdLoader, Ad {
    private val adDisplayContainer = AdDisplayContainer(adContainer, adPlayer)
    private val adsLoader = AdsLoader(context, adDisplayContainer)
    private var listener: AdLoadErrorListener? = null

    init {
        adsLoader.addAdsLoadedListener { event ->
            val scheduledAdItem = event.userRequestContext as ScheduledAdItem
            // The manager is stored before the state becomes LOADED, and ImaAdPlayer needs both
            // before it plays the item.
            scheduledAdItem.adsManager = event.adsManager
            scheduledAdItem.state = ScheduledAdItemState.LOADED
        }
        adsLoader.addAdErrorListener { event ->
            val scheduledAdItem = event.userRequestContext as ScheduledAdItem
            scheduledAdItem.state = ScheduledAdItemState.ERROR
            // With no listener set, the failure shows only in the item's state.
            listener?.onAdLoadError(scheduledAdItem, event.error.errorCodeNumber, event.error.message, scheduledAdItem.adConfig)
        }
    }

    override fun load(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.state = ScheduledAdItemState.LOADING
        adsLoader.requestAds(AdsRequest().apply {
            adTagUrl = scheduledAdItem.source?.tag
            userRequestContext = scheduledAdItem
        })
    }

    override fun setListener(listener: AdLoadErrorListener?) {
        this.listener = listener
    }

    override fun release() {
        adsLoader.release()
    }

    override fun onViewGroupsChanged(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        // Only the new group is used; the old one is not touched here.
        adDisplayContainer.setAdContainer(newViewGroup)
    }
}
