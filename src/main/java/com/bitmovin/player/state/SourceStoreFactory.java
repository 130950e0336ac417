/*
 * Asks its providers for the player's store and the source's reducer on each get(). The new
 * SourceStore registers that reducer while it is built, so every get() adds one more entry to the
 * store that the provider returns.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the store of one source,
 * which registers its reducer with the player's store. Every get() builds a new one.
 */
public final class SourceStoreFactory implements Factory<SourceStore> {
  private final Provider<PlayerStore> store;

  private final Provider<SourceLoadingReducer> sourceState;

  public SourceStoreFactory(Provider<PlayerStore> store,
      Provider<SourceLoadingReducer> sourceState) {
    this.store = store;
    this.sourceState = sourceState;
  }

  @Override
  public SourceStore get() {
    return new SourceStore(store.get(), sourceState.get());
  }

  public static SourceStoreFactory create(Provider<PlayerStore> store,
      Provider<SourceLoadingReducer> sourceState) {
    return new SourceStoreFactory(store, sourceState);
  }
}
