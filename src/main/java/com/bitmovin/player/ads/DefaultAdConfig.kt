package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdConfig

/**
 * Ad configuration holding additional information of an ad
 */
internal data class DefaultAdConfig(
    override val replaceContentDuration: Double?
) : AdConfig
