// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. What RemoteMediaClient.load asks the receiver to play: the queue, whether
// to start playing, where (milliseconds) and how fast, plus the sender's custom data.
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaLoadRequestData {
  private MediaQueueData queueData;
  private Boolean autoplay = Boolean.TRUE;
  /** In milliseconds; -1 means the start of the item. */
  private long currentTime = -1;
  private double playbackRate = 1.0;
  private JSONObject customData;

  private MediaLoadRequestData() {}

  public MediaQueueData getQueueData() {
    return queueData;
  }

  public Boolean getAutoplay() {
    return autoplay;
  }

  public long getCurrentTime() {
    return currentTime;
  }

  public double getPlaybackRate() {
    return playbackRate;
  }

  public JSONObject getCustomData() {
    return customData;
  }

  public static class Builder {
    private final MediaLoadRequestData data = new MediaLoadRequestData();

    public Builder setQueueData(MediaQueueData queueData) {
      data.queueData = queueData;
      return this;
    }

    public Builder setAutoplay(Boolean autoplay) {
      data.autoplay = autoplay;
      return this;
    }

    public Builder setCurrentTime(long currentTime) {
      data.currentTime = currentTime;
      return this;
    }

    public Builder setPlaybackRate(double playbackRate) {
      data.playbackRate = playbackRate;
      return this;
    }

    public Builder setCustomData(JSONObject customData) {
      data.customData = customData;
      return this;
    }

    public MediaLoadRequestData build() {
      return data;
    }
  }
}
