// Stand-in for Google Play services (com.google.android.gms), which the registry does not serve;
// no cast device exists. An image address attached to media metadata sent to the receiver.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
  private final Uri url;

  public WebImage(Uri url) {
    this.url = url;
  }
}
