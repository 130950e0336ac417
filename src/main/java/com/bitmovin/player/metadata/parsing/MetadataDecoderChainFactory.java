/*
 * Dagger factory for MetadataDecoderChain. Each get() takes one decoder provider and one frame
 * parser from its providers and builds a new chain; create and the constructor only store the two
 * providers.
 */
package com.bitmovin.player.metadata.parsing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataDecoderChainFactory implements Factory<MetadataDecoderChain> {
  private final Provider<MetadataDecoderProvider> decoderProvider;

  private final Provider<MetadataFrameParser> frameParserProvider;

  public MetadataDecoderChainFactory(Provider<MetadataDecoderProvider> decoderProvider,
      Provider<MetadataFrameParser> frameParserProvider) {
    this.decoderProvider = decoderProvider;
    this.frameParserProvider = frameParserProvider;
  }

  @Override
  public MetadataDecoderChain get() {
    // The decoder provider is read first; whether chains share it depends on what that provider
    // returns per call.
    return newInstance(decoderProvider.get(), frameParserProvider.get());
  }

  public static MetadataDecoderChainFactory create(Provider<MetadataDecoderProvider> decoderProvider,
      Provider<MetadataFrameParser> frameParserProvider) {
    return new MetadataDecoderChainFactory(decoderProvider, frameParserProvider);
  }

  public static MetadataDecoderChain newInstance(MetadataDecoderProvider decoderProvider,
      MetadataFrameParser frameParser) {
    return new MetadataDecoderChain(decoderProvider, frameParser);
  }
}
