/*
 * Dagger factory whose get() builds a ChunkSourceProvider from a freshly resolved ChunkParser.
 */
package com.bitmovin.player.source.chunk;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ChunkSourceProvider on each get().
 */
public final class ChunkSourceProviderFactory implements Factory<ChunkSourceProvider> {
  private final Provider<ChunkParser> chunkParser;

  public ChunkSourceProviderFactory(Provider<ChunkParser> chunkParser) {
    this.chunkParser = chunkParser;
  }

  @Override
  public ChunkSourceProvider get() {
    // A ChunkParserFactory behind this provider gives a new parser per call.
    return newInstance(chunkParser.get());
  }

  public static ChunkSourceProviderFactory create(Provider<ChunkParser> chunkParser) {
    return new ChunkSourceProviderFactory(chunkParser);
  }

  /**
   * For callers that already hold a parser.
   */
  public static ChunkSourceProvider newInstance(ChunkParser chunkParser) {
    return new ChunkSourceProvider(chunkParser);
  }
}
