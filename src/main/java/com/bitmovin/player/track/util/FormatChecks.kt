/*
 * A format without a sample MIME type is never ignored, because the null result compared with true
 * gives false.
 */
package com.bitmovin.player.track.util

import com.google.android.exoplayer2.Format

object FormatChecks {
    /** Image tracks (thumbnail tiles) share groups with video but are never played. */
    @JvmStatic
    fun shouldIgnore(format: Format): Boolean = format.sampleMimeType?.startsWith("image/") == true
}
