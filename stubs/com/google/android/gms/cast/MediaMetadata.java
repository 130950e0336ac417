// Stand-in for Google Cast (com.google.android.gms.cast), which the registry does not serve; no
// cast device exists. Title, description and images sent along with a media item.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
  public static final int MEDIA_TYPE_GENERIC = 0;

  private final int mediaType;
  private final Map<String, String> strings = new HashMap<>();
  private final List<WebImage> images = new ArrayList<>();

  public MediaMetadata(int mediaType) {
    this.mediaType = mediaType;
  }

  /**
   * Stores any key, unlike Google Cast, which throws IllegalArgumentException when a predefined
   * key does not name a string field.
   */
  public void putString(String key, String value) {
    strings.put(key, value);
  }

  public void addImage(WebImage image) {
    images.add(image);
  }
}
