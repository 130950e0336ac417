/*
 * Receives a failed ad load with its code, message and config; the item may be null.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdConfig

internal interface AdLoadErrorListener {
    fun onAdLoadError(scheduledAdItem: ScheduledAdItem?, code: Int, message: String?, adConfig: AdConfig)
}
