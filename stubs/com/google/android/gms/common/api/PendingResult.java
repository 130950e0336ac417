// Stand-in for Google Play services (com.google.android.gms), which the registry does not serve;
// no cast device exists. An answer that arrives later: the callback set here is called once on
// the main looper, with a cancelled status if cancel() came first.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
  public abstract void setResultCallback(ResultCallback<? super R> callback);

  public abstract void cancel();
}
