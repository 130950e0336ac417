/*
 * Builds the next player snapshot from a cast media status without changing the receiver. It
 * copies the receiver and overwrites each field from the status, with helpers from
 * MediaStatusTracks. Several fields fall back to the previous value when the new input is null.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaStatus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This logger is shared at package level and is named after CastPlayerController.
 */
internal val logger: Logger = LoggerFactory.getLogger(CastPlayerController::class.java)

internal fun PlayerState.toPlayerState(
    status: MediaStatus?,
    activeSubtitle: SubtitleTrack?,
    activeAudio: AudioTrack?,
    currentTime: Double?,
): PlayerState = with(MediaStatusTracks) {
    copy(
        isMediaLoaded = status != null,
        isPlaying = status.isPlaying,
        isPaused = status.isPaused,
        isBuffering = status.isBuffering,
        hasEnded = status.isIdleFinished,
        isMuted = status?.isMute ?: isMuted,
        isIdle = status.isIdle,
        isLive = status?.mediaInfo.isLive,
        volume = status.volumePercent,
        currentTime = if (status.isIdleFinished) {
            // Once playback is idle and finished, the last known time is kept instead of the
            // reported position.
            this@toPlayerState.currentTime
        } else {
            // An explicit currentTime argument takes precedence over the position reported by the
            // status.
            currentTime ?: status.streamPositionSeconds
        },
        duration = if (status?.mediaInfo.isLive) {
            // Live media reports an infinite duration. Its time-shift fields come from the live
            // seekable range, and non-live media gets 0.0 for both.
            Double.POSITIVE_INFINITY
        } else {
            status?.mediaInfo.duration
        },
        maxTimeShift = if (status?.mediaInfo.isLive) {
            status.liveSeekableDuration
        } else {
            0.0
        },
        timeShift = if (status?.mediaInfo.isLive) {
            status.liveStreamPosition
        } else {
            0.0
        },
        subtitle = activeSubtitle ?: subtitle,
        audio = activeAudio ?: audio,
    )
}
