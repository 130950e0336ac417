// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. The queue a load request hands to the receiver, and where it starts.
package com.google.android.gms.cast;

import java.util.List;

public final class MediaQueueData {
  private List<MediaQueueItem> items = List.of();
  private int startIndex;

  private MediaQueueData() {}

  public List<MediaQueueItem> getItems() {
    return items;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public static class Builder {
    private final MediaQueueData data = new MediaQueueData();

    public Builder setItems(List<MediaQueueItem> items) {
      data.items = items == null ? List.of() : List.copyOf(items);
      return this;
    }

    public Builder setStartIndex(int startIndex) {
      data.startIndex = startIndex;
      return this;
    }

    public MediaQueueData build() {
      return data;
    }
  }
}
