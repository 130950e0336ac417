/*
 * Maps enum constants to media type strings, with Json carrying "application/json".
 */
package com.bitmovin.player.playback;

public enum MimeType {
  Json("application/json");

  private final String value;

  MimeType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
