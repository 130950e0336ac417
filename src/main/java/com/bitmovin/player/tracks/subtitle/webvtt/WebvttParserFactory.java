/*
 * Dagger factory wrapping a single WebvttDecoder provider. Each get() pulls a decoder and wraps it
 * in a new WebvttParser via newInstance, so whether decoders are shared depends on the scope of
 * the decoder binding.
 */
package com.bitmovin.player.tracks.subtitle.webvtt;

import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebvttParserFactory implements Factory<WebvttParser> {
  private final Provider<WebvttDecoder> decoderProvider;

  public WebvttParserFactory(Provider<WebvttDecoder> decoderProvider) {
    this.decoderProvider = decoderProvider;
  }

  @Override
  public WebvttParser get() {
    return newInstance(decoderProvider.get());
  }

  public static WebvttParserFactory create(Provider<WebvttDecoder> decoderProvider) {
    return new WebvttParserFactory(decoderProvider);
  }

  public static WebvttParser newInstance(WebvttDecoder decoder) {
    return new WebvttParser(decoder);
  }
}
