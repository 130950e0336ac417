// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. Holds the listener a CastSession tells when the receiver's volume or mute
// changes.
package com.google.android.gms.cast;

public final class Cast {
  private Cast() {}

  /**
   * Only the volume callback exists, whereas Google Cast's Listener has several more.
   */
  public static class Listener {
    public void onVolumeChanged() {}
  }
}
