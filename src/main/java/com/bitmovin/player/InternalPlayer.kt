/*
 * Gives callers one contract for driving either playback engine: reads for tracks, qualities, time
 * and state, plus playback and ad commands. Only the last two methods have bodies, and both do
 * nothing unless an implementation overrides them.
 */
package com.bitmovin.player

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.playlist.PlaylistApi

/**
 * One player, local or cast, as the player API drives it. Times are in seconds.
 */
internal interface InternalPlayer {
    val playlist: PlaylistApi
    val lowLatency: LowLatencyApi
    val audio: AudioTrack?
    val audioQuality: AudioQuality?
    val availableAudio: List<AudioTrack>
    val availableAudioQualities: List<AudioQuality>
    val availableSubtitles: List<SubtitleTrack>
    val availableVideoQualities: List<VideoQuality>
    val currentTime: Double
    val currentVideoFrameRate: Float
    val droppedVideoFrames: Int
    val duration: Double
    val maxTimeShift: Double
    val playbackAudioData: AudioQuality?
    val playbackSpeed: Float
    val playbackTimeOffsetToAbsoluteTime: Double
    val playbackTimeOffsetToRelativeTime: Double
    val playbackVideoData: VideoQuality?
    val subtitle: SubtitleTrack?
    val timeShift: Double
    val videoQuality: VideoQuality?
    val isAd: Boolean
    val isLive: Boolean
    val isPaused: Boolean
    val isPlaying: Boolean
    val isStalled: Boolean

    fun play()

    fun pause()

    fun seek(time: Double)

    fun timeShift(time: Double)

    fun setPlaybackSpeed(playbackSpeed: Float)

    fun setAudio(trackId: String)

    fun setAudioQuality(qualityId: String)

    /**
     * Unlike setAudio, this takes a nullable track id.
     */
    fun setSubtitle(trackId: String?)

    fun removeSubtitle(trackId: String)

    fun setVideoQuality(qualityId: String)

    fun scheduleAd(adItem: AdItem)

    fun skipAd()

    /**
     * Only the cast player has a remote playback to stop.
     */
    fun stopCastPlayback() {}

    /**
     * Does nothing by default, so an engine that need not react when the playlist moves to another
     * source can leave it out.
     */
    fun onSourceSwitched(index: Int) {}
}
