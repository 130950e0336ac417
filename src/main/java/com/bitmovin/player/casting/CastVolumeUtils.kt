/*
 * Converts a cast session's volume to an integer percentage; for example, 0.456 becomes 45.6 and
 * rounds to 46.
 */
package com.bitmovin.player.casting

import com.google.android.gms.cast.framework.CastSession
import kotlin.math.roundToInt

internal object CastVolumeUtils {
    /**
     * The session volume (0 to 1) as a percentage, rounded.
     */
    fun getVolume(castSession: CastSession): Int = (castSession.volume * 100).roundToInt()
}
