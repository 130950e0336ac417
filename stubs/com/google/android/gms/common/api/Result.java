// Stand-in for Google Play services (com.google.android.gms), which the registry does not serve;
// no cast device exists. The outcome of a request sent to the stand-in receiver.
package com.google.android.gms.common.api;

public interface Result {
  Status getStatus();
}
