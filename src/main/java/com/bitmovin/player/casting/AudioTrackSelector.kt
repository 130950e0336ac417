/*
 * Picks the audio tracks out of a cast media status, so that track selection can replace or clear
 * them.
 */
package com.bitmovin.player.casting

import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

internal object AudioTrackSelector : (MediaStatus?) -> List<MediaTrack> {

    override fun invoke(status: MediaStatus?): List<MediaTrack> {
        return with(MediaStatusTracks) { status.getAudioMediaTracks() }
    }
}
