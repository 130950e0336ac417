package com.bitmovin.player.api.casting

/**
 * Whether the cast receiver sends credentials (cookies) with each kind of request.
 */
data class RemoteControlConfig(
    val sendManifestRequestsWithCredentials: Boolean = false,
    val sendSegmentRequestsWithCredentials: Boolean = false,
    val sendDrmLicenseRequestsWithCredentials: Boolean = false,
)
