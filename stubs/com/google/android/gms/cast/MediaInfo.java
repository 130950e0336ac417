// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. Describes one media item. The sender leaves the stream type open
// (STREAM_TYPE_NONE); the stand-in receiver reports it back as buffered with its duration.
package com.google.android.gms.cast;

import java.util.List;
import org.json.JSONObject;

public final class MediaInfo {
  public static final int STREAM_TYPE_NONE = 0;
  public static final int STREAM_TYPE_BUFFERED = 1;
  public static final int STREAM_TYPE_LIVE = 2;

  private final String contentId;
  private int streamType = STREAM_TYPE_NONE;
  private String contentType;
  private MediaMetadata metadata;
  private JSONObject customData;
  private List<MediaTrack> mediaTracks = List.of();
  /** In milliseconds; -1 while unknown. */
  private long streamDuration = -1;

  private MediaInfo(String contentId) {
    this.contentId = contentId;
  }

  public String getContentId() {
    return contentId;
  }

  public int getStreamType() {
    return streamType;
  }

  public String getContentType() {
    return contentType;
  }

  public MediaMetadata getMetadata() {
    return metadata;
  }

  public JSONObject getCustomData() {
    return customData;
  }

  public List<MediaTrack> getMediaTracks() {
    return mediaTracks;
  }

  public long getStreamDuration() {
    return streamDuration;
  }

  public static class Builder {
    private final MediaInfo info;

    /**
     * A null or empty contentId is accepted in this stub, unlike Google Cast, which throws
     * IllegalArgumentException.
     */
    public Builder(String contentId) {
      info = new MediaInfo(contentId);
    }

    /**
     * Any int is stored in this stub, unlike Google Cast, which throws IllegalArgumentException
     * for an invalid stream type.
     */
    public Builder setStreamType(int streamType) {
      info.streamType = streamType;
      return this;
    }

    public Builder setContentType(String contentType) {
      info.contentType = contentType;
      return this;
    }

    public Builder setMetadata(MediaMetadata metadata) {
      info.metadata = metadata;
      return this;
    }

    public Builder setCustomData(JSONObject customData) {
      info.customData = customData;
      return this;
    }

    public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
      info.mediaTracks = mediaTracks == null ? List.of() : List.copyOf(mediaTracks);
      return this;
    }

    public Builder setStreamDuration(long streamDuration) {
      info.streamDuration = streamDuration;
      return this;
    }

    public MediaInfo build() {
      return info;
    }
  }
}
