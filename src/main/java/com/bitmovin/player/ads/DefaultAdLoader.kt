/*
 * Loads a scheduled ad synchronously. It gives the item a config built from its ad item's
 * replaceContentDuration and wires the item's errors to this loader's listener. The item is marked
 * LOADED before returning, so LOADING is only visible during the call.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent

internal class DefaultAdLoader : AdLoader {
    private var listener: AdLoadErrorListener? = null

    @Synchronized
    override fun load(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.state = ScheduledAdItemState.LOADING

        scheduledAdItem.adConfig = DefaultAdConfig(scheduledAdItem.adItem.replaceContentDuration)

        // NOTE: errors of the scheduled ad are reported to the current listener
        scheduledAdItem.setErrorListener(EventListener<PlayerEvent.Error> { errorEvent ->
            listener?.onAdLoadError(
                scheduledAdItem,
                errorEvent.code.value,
                errorEvent.message,
                scheduledAdItem.adConfig
            )
        })

        scheduledAdItem.state = ScheduledAdItemState.LOADED
    }

    /**
     * The error callback reads this field when an error arrives, so while it is null, errors are
     * dropped.
     */
    override fun setListener(listener: AdLoadErrorListener?) {
        this.listener = listener
    }

    override fun release() {}
}
