package com.bitmovin.player.api.advertising

/**
 * One ad break: its position in the content ("pre", "post", or a time) and the sources to try in
 * order. [replaceContentDuration] is handed to the ad's [AdConfig].
 */
class AdItem(val position: String, vararg val sources: AdSource, val replaceContentDuration: Double? = null)
