/*
 * Dagger factory that resolves the config service on each get() and passes it to the constructor
 * through newInstance.
 */
package com.bitmovin.player.source.media;

import com.bitmovin.player.playback.ConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MediaSourceConfigurator on each get().
 */
public final class MediaSourceConfiguratorFactory implements Factory<MediaSourceConfigurator> {
  /**
   * Read per get(), never when the factory is built.
   */
  private final Provider<ConfigService> configService;

  public MediaSourceConfiguratorFactory(Provider<ConfigService> configService) {
    this.configService = configService;
  }

  @Override
  public MediaSourceConfigurator get() {
    return newInstance(configService.get());
  }

  public static MediaSourceConfiguratorFactory create(Provider<ConfigService> configService) {
    // A new factory per call; nothing is cached.
    return new MediaSourceConfiguratorFactory(configService);
  }

  /**
   * For callers holding the config already.
   */
  public static MediaSourceConfigurator newInstance(ConfigService configService) {
    return new MediaSourceConfigurator(configService);
  }
}
