/*
 * Dagger factory with no inputs: every get() returns a new MetadataFrameParser, and every create()
 * a new factory.
 */
package com.bitmovin.player.metadata.parsing;

import dagger.internal.Factory;

public final class MetadataFrameParserFactory implements Factory<MetadataFrameParser> {
  @Override
  public MetadataFrameParser get() {
    return newInstance();
  }

  public static MetadataFrameParserFactory create() {
    return new MetadataFrameParserFactory();
  }

  public static MetadataFrameParser newInstance() {
    return new MetadataFrameParser();
  }
}
