/*
 * Turns one ClearKey config entry into a JSONObject with the fields kty, k and kid; the key value
 * is copied as given, not re-encoded.
 */
package com.bitmovin.player.util

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import org.json.JSONObject

object ClearKeyEntryUtil {
    /**
     * The entry as a JSON Web Key; [defaultKid] stands in for a missing key id.
     */
    fun toJsonObject(entry: ClearKeyConfigEntry, defaultKid: String): JSONObject =
        JSONObject().put("kty", "oct").put("k", entry.key).put("kid", entry.kid ?: defaultKid)
}
