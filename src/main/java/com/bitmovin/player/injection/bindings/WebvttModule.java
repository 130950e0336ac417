/*
 * A Dagger Factory that needs no inputs, since the decoder's default constructor is used.
 */
package com.bitmovin.player.injection.bindings;

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.Factory;

/**
 * Provides a WebVTT decoder; each get() builds a new one.
 */
public final class WebvttModule implements Factory<WebvttDecoder> {
  @Override
  public WebvttDecoder get() {
    return new WebvttDecoder();
  }

  public static WebvttModule create() {
    // Always returns the same factory; the holder class is loaded on first use, so INSTANCE is
    // made lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final WebvttModule INSTANCE = new WebvttModule();
  }
}
