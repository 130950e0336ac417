/*
 * Acts as one loader over several keyed by ad source type: each load goes to one of them, while
 * the error listener and release go to all.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSourceType

/**
 * Loads each item with the loader of its first source's type; an item without one is not loaded.
 */
internal class AdLoaderRouter(private val loaders: Map<AdSourceType, AdLoader>) : AdLoader {
    var errorListener: AdLoadErrorListener? = null
        set(value) {
            field = value
            // Every loader gets it, not only those that have loaded, so failures from any of them
            // reach it.
            loaders.values.forEach { it.setListener(value) }
        }

    override fun load(scheduledAdItem: ScheduledAdItem) {
        // A null source gives a null key, and a missing type finds no loader; either way nothing
        // loads and no error is reported.
        loaders[scheduledAdItem.source?.type]?.load(scheduledAdItem)
    }

    override fun setListener(listener: AdLoadErrorListener?) {
        errorListener = listener
    }

    override fun release() {
        loaders.values.forEach(AdLoader::release)
    }
}
