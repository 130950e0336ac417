/*
 * Holds the two reducer providers and, on each get(), asks both and hands their results to a new
 * PlayerStore; create() is a static shorthand for the constructor.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PlayerStore. Every get() builds a new one.
 */
public final class PlayerStoreFactory implements Factory<PlayerStore> {
  private final Provider<PlayerReducer> playerReducer;

  private final Provider<SourceReducer> sourceReducer;

  public PlayerStoreFactory(Provider<PlayerReducer> playerReducer,
      Provider<SourceReducer> sourceReducer) {
    this.playerReducer = playerReducer;
    this.sourceReducer = sourceReducer;
  }

  @Override
  public PlayerStore get() {
    // Argument order matches the constructor: the player reducer comes first, then the source
    // reducer.
    return new PlayerStore(playerReducer.get(), sourceReducer.get());
  }

  public static PlayerStoreFactory create(Provider<PlayerReducer> playerReducer,
      Provider<SourceReducer> sourceReducer) {
    return new PlayerStoreFactory(playerReducer, sourceReducer);
  }
}
