/*
 * Encodes bytes as padded standard Base64 with no line breaks (NO_WRAP).
 */
package com.bitmovin.player.util

import android.util.Base64

object Base64Encoder {
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
