/*
 * Dagger factory for ChunkParser with one lazily built shared factory.
 */
package com.bitmovin.player.source.chunk;

import dagger.internal.Factory;

/**
 * Holds no state. create() returns the shared instance; each get() builds a new ChunkParser.
 */
public final class ChunkParserFactory implements Factory<ChunkParser> {
  @Override
  public ChunkParser get() {
    return new ChunkParser();
  }

  public static ChunkParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Loaded on the first create() call, so INSTANCE is built once, without locking.
   */
  private static final class InstanceHolder {
    private static final ChunkParserFactory INSTANCE = new ChunkParserFactory();
  }
}
