// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. The seekable window of a live stream, in milliseconds. The stand-in
// receiver plays no live streams, so MediaStatus never reports one.
package com.google.android.gms.cast;

public final class MediaLiveSeekableRange {
  private final long startTime;
  private final long endTime;

  MediaLiveSeekableRange(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }
}
