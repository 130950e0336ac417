/*
 * Reads playback state, position, volume and tracks from a Cast MediaStatus or MediaInfo as
 * null-tolerant extensions. A null status, info or track list gives a neutral value: an empty
 * list, 0.0, 0, false or -1.0. Tracks are mapped through MediaTrackConverter, and active tracks
 * are found by matching their ids against the status's active track ids.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.MediaTrackConverter.toAudioTrack
import com.bitmovin.player.casting.MediaTrackConverter.toSubtitleTrack
import com.bitmovin.player.media.subtitle.BufferingMonitor
import com.bitmovin.player.util.TimeUtils
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

internal object MediaStatusTracks {
    fun MediaStatus?.getAudioMediaTracks(): List<MediaTrack> =
        this?.mediaInfo?.mediaTracks?.filter { it.type == MediaTrack.TYPE_AUDIO } ?: emptyList()

    fun MediaStatus?.getAudioTracks(): List<AudioTrack> = getAudioMediaTracks().map { it.toAudioTrack() }

    fun MediaStatus?.getSubtitleMediaTracks(): List<MediaTrack> =
        this?.mediaInfo
            ?.mediaTracks
            ?.filter { it.type == MediaTrack.TYPE_TEXT }
            ?.filter { it.subtype in listOf(
                MediaTrack.SUBTYPE_NONE,
                MediaTrack.SUBTYPE_CAPTIONS,
                MediaTrack.SUBTYPE_SUBTITLES,
                MediaTrack.SUBTYPE_UNKNOWN
            )}
            ?: emptyList()

    fun MediaStatus?.getSubtitleTracks(): List<SubtitleTrack> =
        getSubtitleMediaTracks().map { it.toSubtitleTrack() }

    val MediaStatus?.streamPositionSeconds: Double get() =
        this?.streamPosition?.let { TimeUtils.millisToSeconds(it) } ?: 0.0

    val MediaStatus?.isIdleFinished: Boolean get() =
        this?.run { playerState == MediaStatus.PLAYER_STATE_IDLE && idleReason == MediaStatus.IDLE_REASON_FINISHED } ?: false

    val MediaStatus?.volumePercent get() =
        this?.run { (streamVolume * 100).toInt() } ?: 0

    val MediaStatus?.liveSeekableDuration: Double get() {
        val seekableRange = this?.liveSeekableRange ?: return 0.0
        // The result is never positive: a range from 0 to 60000 ms gives millisToSeconds(-60000),
        // and any inverted range is capped at 0.
        return TimeUtils.millisToSeconds((seekableRange.startTime - seekableRange.endTime).coerceAtMost(0))
    }

    val MediaStatus?.liveStreamPosition: Double get() {
        val seekableRange = this?.liveSeekableRange ?: return 0.0
        // Gives the distance behind the live edge as a non-positive value: position 50000 with
        // range end 60000 gives millisToSeconds(-10000).
        return TimeUtils.millisToSeconds((streamPosition - seekableRange.endTime).coerceAtMost(0))
    }

    val MediaStatus?.isPlaying: Boolean get() =
        this?.run { playerState == MediaStatus.PLAYER_STATE_PLAYING } ?: false

    val MediaStatus?.isPaused: Boolean get() =
        this?.run { playerState == MediaStatus.PLAYER_STATE_PAUSED } ?: false

    fun MediaStatus?.isPlayingOrBuffering(): Boolean {
        // A null status has a null playerState, so it falls to false.
        return when (this?.playerState) {
            MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_BUFFERING -> true
            else -> false
        }
    }

    val MediaStatus?.isBuffering: Boolean get() =
        this?.run { playerState == MediaStatus.PLAYER_STATE_BUFFERING } ?: false

    val MediaStatus?.isIdle: Boolean get() =
        this?.run { playerState == MediaStatus.PLAYER_STATE_IDLE } ?: false

    val MediaInfo?.isLive: Boolean get() = this?.streamType == MediaInfo.STREAM_TYPE_LIVE

    /**
     * In seconds; -1.0 while unknown.
     */
    val MediaInfo?.duration: Double get() =
        this?.streamDuration?.takeIf { it >= 0 }?.let { TimeUtils.millisToSeconds(it) } ?: -1.0

    private fun <T: Track> MediaStatus?.findActiveTrack(availableTracks: List<T>): T? {
        return availableTracks
            .filterNot { it.id == BufferingMonitor.SUBTITLE_OFF.id }
            .firstOrNull {
                this?.activeTrackIds?.contains(it.id.toLong()) ?: false
            }
    }

    fun MediaStatus?.findActiveAudioTrack(
        availableAudioTracks: List<AudioTrack>
    ): AudioTrack? = findActiveTrack(availableAudioTracks)

    fun MediaStatus?.findActiveSubtitleTrack(
        availableSubtitleTracks: List<SubtitleTrack>
    ): SubtitleTrack = findActiveTrack(availableSubtitleTracks) ?: BufferingMonitor.SUBTITLE_OFF
}
