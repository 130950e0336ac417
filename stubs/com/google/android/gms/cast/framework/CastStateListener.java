// Stand-in for Google Cast (com.google.android.gms.cast.framework), which the registry does not
// serve; no cast device exists. Told by CastContext each time its cast state changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
  void onCastStateChanged(int newState);
}
