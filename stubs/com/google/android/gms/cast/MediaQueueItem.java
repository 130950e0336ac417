// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. One entry of the receiver's queue; with autoplay the receiver plays it when
// the entry before it ends.
package com.google.android.gms.cast;

public final class MediaQueueItem {
  private final MediaInfo media;
  private boolean autoplay = true;

  private MediaQueueItem(MediaInfo media) {
    this.media = media;
  }

  public MediaInfo getMedia() {
    return media;
  }

  public boolean getAutoplay() {
    return autoplay;
  }

  public static class Builder {
    private final MediaQueueItem item;

    public Builder(MediaInfo media) {
      item = new MediaQueueItem(media);
    }

    public Builder setAutoplay(boolean autoplay) {
      item.autoplay = autoplay;
      return this;
    }

    public MediaQueueItem build() {
      return item;
    }
  }
}
