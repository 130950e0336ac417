/*
 * Binds PlayerReducer to what PlayerReducer.Factory.create makes from the injected PlayerConfig;
 * the binding is unscoped, so each injection calls create again.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.state.PlayerReducer;

import dagger.Module;
import dagger.Provides;

@Module(includes = ReducerModule.Providers.class)
public abstract class ReducerModule {
  @Module
  public static final class Providers {
    /**
     * The player's state starts muted when the config says so.
     */
    @Provides
    static PlayerReducer provideReducer(PlayerConfig config) {
      return PlayerReducer.Factory.create(config);
    }
  }
}
