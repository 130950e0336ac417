/*
 * Dagger Factory for PlayerReducer: each get() reads the PlayerConfig, which each component's
 * factory binds as an instance, and passes it to ReducerModule.Providers.provideReducer.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.api.PlayerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<com.bitmovin.player.state.PlayerReducer> {
  private final Provider<PlayerConfig> configProvider;

  public SettingsFactory(Provider<PlayerConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public com.bitmovin.player.state.PlayerReducer get() {
    return provideSettings(configProvider.get());
  }

  public static SettingsFactory create(Provider<PlayerConfig> configProvider) {
    return new SettingsFactory(configProvider);
  }

  public static com.bitmovin.player.state.PlayerReducer provideSettings(PlayerConfig config) {
    // Throws NullPointerException if the reducer comes back null, but the config itself is not
    // checked here.
    return Preconditions.checkNotNullFromProvides(ReducerModule.Providers.provideReducer(config));
  }
}
