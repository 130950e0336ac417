package com.bitmovin.player.api.drm

/**
 * One Clear Key: the key and its key id, base64url-encoded as in a JSON Web Key.
 */
data class ClearKeyConfigEntry(
    val key: String,
    val kid: String? = null,
)
