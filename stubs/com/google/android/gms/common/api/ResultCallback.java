// Stand-in for Google Play services (com.google.android.gms), which the registry does not serve;
// no cast device exists. Receives the answer of a PendingResult on the main looper.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
  void onResult(R result);
}
