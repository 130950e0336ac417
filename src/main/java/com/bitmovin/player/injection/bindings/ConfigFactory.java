/*
 * Stateless Dagger Factory for AdsApi that calls AdsModule.Providers.provideConfig and throws on a
 * null result.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.ads.AdsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<AdsApi> {
  @Override
  public AdsApi get() {
    return provideConfig();
  }

  /**
   * Every create() returns the one InstanceHolder instance, built when the holder class is first
   * used, since the factory keeps no state.
   */
  public static ConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdsApi provideConfig() {
    return Preconditions.checkNotNullFromProvides(AdsModule.Providers.provideConfig());
  }

  private static final class InstanceHolder {
    private static final ConfigFactory INSTANCE = new ConfigFactory();
  }
}
