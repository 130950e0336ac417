// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. The stand-in receiver a session is connected to, known by its name.
package com.google.android.gms.cast;

public final class CastDevice {
  private final String friendlyName;

  /**
   * Google Cast offers no public constructor for this, while here a name alone makes one.
   */
  public CastDevice(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  public String getFriendlyName() {
    return friendlyName;
  }
}
