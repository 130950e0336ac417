// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. Where a seek on the receiver goes: a position in milliseconds, or the end
// of the seekable range.
package com.google.android.gms.cast;

public final class MediaSeekOptions {
  private long position;
  private boolean seekToInfinite;

  private MediaSeekOptions() {}

  public long getPosition() {
    return position;
  }

  public boolean isSeekToInfinite() {
    return seekToInfinite;
  }

  public static class Builder {
    private final MediaSeekOptions options = new MediaSeekOptions();

    public Builder setPosition(long position) {
      options.position = position;
      return this;
    }

    public Builder setIsSeekToInfinite(boolean seekToInfinite) {
      options.seekToInfinite = seekToInfinite;
      return this;
    }

    public MediaSeekOptions build() {
      return options;
    }
  }
}
