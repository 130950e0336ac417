/*
 * Dagger factory for SubtitleFormatRegistry. The class needs no dependencies, so the factory holds
 * no state and each get() returns a new instance.
 */
package com.bitmovin.player.tracks.subtitle;

import dagger.internal.Factory;

public final class SubtitleFormatRegistryFactory implements Factory<SubtitleFormatRegistry> {
  @Override
  public SubtitleFormatRegistry get() {
    return newInstance();
  }

  public static SubtitleFormatRegistryFactory create() {
    return new SubtitleFormatRegistryFactory();
  }

  public static SubtitleFormatRegistry newInstance() {
    return new SubtitleFormatRegistry();
  }
}
