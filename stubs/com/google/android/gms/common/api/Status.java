// Stand-in for Google Play services (com.google.android.gms), which the registry does not serve;
// no cast device exists. Says whether a request to the stand-in receiver went through or was
// cancelled by its sender.
package com.google.android.gms.common.api;

public final class Status {
  public static final Status RESULT_SUCCESS = new Status(false);
  public static final Status RESULT_CANCELED = new Status(true);

  private final boolean canceled;

  private Status(boolean canceled) {
    this.canceled = canceled;
  }

  public boolean isCanceled() {
    return canceled;
  }
}
