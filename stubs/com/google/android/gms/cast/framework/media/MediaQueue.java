// Stand-in for Google Cast (com.google.android.gms.cast.framework.media), which the registry does
// not serve; no cast device exists. The sender's copy of the stand-in receiver's queue: item ids
// and items in queue order. Items are known at once, so getItemAtIndex never has to fetch.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;
import java.util.ArrayList;
import java.util.List;

public class MediaQueue {
  private final List<Callback> callbacks = new ArrayList<>();
  private List<MediaQueueItem> items = List.of();
  private int[] itemIds = new int[0];

  MediaQueue() {}

  public void registerCallback(Callback callback) {
    if (!callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  public void unregisterCallback(Callback callback) {
    callbacks.remove(callback);
  }

  public int getItemCount() {
    return itemIds.length;
  }

  public int[] getItemIds() {
    return itemIds.clone();
  }

  /** The item at this queue position, or null outside the queue. */
  public MediaQueueItem getItemAtIndex(int index) {
    return index >= 0 && index < items.size() ? items.get(index) : null;
  }

  /** The receiver replaced its whole queue. */
  void replace(List<MediaQueueItem> newItems, int[] newItemIds) {
    List<Callback> current = new ArrayList<>(callbacks);
    for (Callback callback : current) {
      callback.mediaQueueWillChange();
    }
    items = List.copyOf(newItems);
    itemIds = newItemIds.clone();
    for (Callback callback : current) {
      callback.itemsReloaded();
    }
    for (Callback callback : current) {
      callback.mediaQueueChanged();
    }
  }

  public abstract static class Callback {
    public void mediaQueueWillChange() {}

    public void mediaQueueChanged() {}

    public void itemsReloaded() {}

    public void itemsInsertedInRange(int insertIndex, int insertCount) {}

    public void itemsUpdatedAtIndexes(int[] indexes) {}

    public void itemsRemovedAtIndexes(int[] indexes) {}
  }
}
