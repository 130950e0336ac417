/*
 * Builds a new PlayerEnvironment from an Android Context and the PlayerConfig, pulling both from
 * their providers each time get() runs.
 */
package com.bitmovin.player.playback;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerEnvironmentFactory implements Factory<PlayerEnvironment> {
  /**
   * Which Context object is supplied is fixed by the binding, not by this factory.
   */
  private final Provider<Context> context;

  private final Provider<PlayerConfig> playerConfig;

  public PlayerEnvironmentFactory(Provider<Context> context,
      Provider<PlayerConfig> playerConfig) {
    this.context = context;
    this.playerConfig = playerConfig;
  }

  @Override
  public PlayerEnvironment get() {
    return newInstance(context.get(), playerConfig.get());
  }

  public static PlayerEnvironmentFactory create(Provider<Context> context,
      Provider<PlayerConfig> playerConfig) {
    return new PlayerEnvironmentFactory(context, playerConfig);
  }

  /**
   * Direct path for when both values are already available.
   */
  public static PlayerEnvironment newInstance(Context context, PlayerConfig playerConfig) {
    return new PlayerEnvironment(context, playerConfig);
  }
}
