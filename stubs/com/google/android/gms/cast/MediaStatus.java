// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. A snapshot of the stand-in receiver's playback, built by RemoteMediaClient:
// current item and its media, player state, position (milliseconds), active tracks, volume.
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaStatus {
  public static final int PLAYER_STATE_IDLE = 1;
  public static final int PLAYER_STATE_PLAYING = 2;
  public static final int PLAYER_STATE_PAUSED = 3;
  public static final int PLAYER_STATE_BUFFERING = 4;

  public static final int IDLE_REASON_NONE = 0;
  public static final int IDLE_REASON_FINISHED = 1;
  public static final int IDLE_REASON_CANCELED = 2;

  private final MediaInfo mediaInfo;
  private final int currentItemId;
  private final int playerState;
  private final int idleReason;
  private final long streamPosition;
  private final long[] activeTrackIds;
  private final double streamVolume;
  private final boolean mute;
  private final JSONObject customData;

  public MediaStatus(MediaInfo mediaInfo, int currentItemId, int playerState, int idleReason,
      long streamPosition, long[] activeTrackIds, double streamVolume, boolean mute,
      JSONObject customData) {
    this.mediaInfo = mediaInfo;
    this.currentItemId = currentItemId;
    this.playerState = playerState;
    this.idleReason = idleReason;
    this.streamPosition = streamPosition;
    this.activeTrackIds = activeTrackIds.clone();
    this.streamVolume = streamVolume;
    this.mute = mute;
    this.customData = customData;
  }

  public MediaInfo getMediaInfo() {
    return mediaInfo;
  }

  public int getCurrentItemId() {
    return currentItemId;
  }

  public int getPlayerState() {
    return playerState;
  }

  public int getIdleReason() {
    return idleReason;
  }

  public long getStreamPosition() {
    return streamPosition;
  }

  public long[] getActiveTrackIds() {
    return activeTrackIds.clone();
  }

  public double getStreamVolume() {
    return streamVolume;
  }

  public boolean isMute() {
    return mute;
  }

  public MediaLiveSeekableRange getLiveSeekableRange() {
    return null;
  }

  /** The custom data of the load request that is playing. */
  public JSONObject getCustomData() {
    return customData;
  }
}
