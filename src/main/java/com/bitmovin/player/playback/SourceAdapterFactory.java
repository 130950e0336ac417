/*
 * Builds a SourceProvider for Dagger from a player store and a SourceStore. Construction only
 * keeps the two providers. get() resolves them and hands them to newInstance, which alone
 * constructs the SourceProvider.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceAdapterFactory implements Factory<SourceProvider> {
  private final Provider<PlayerStore> playbackContextProvider;

  private final Provider<SourceStore> sourceStoreProvider;

  public SourceAdapterFactory(Provider<PlayerStore> playbackContextProvider,
      Provider<SourceStore> sourceStoreProvider) {
    this.playbackContextProvider = playbackContextProvider;
    this.sourceStoreProvider = sourceStoreProvider;
  }

  @Override
  public SourceProvider get() {
    // The player store is resolved first, then the source store, each once per get() call.
    return newInstance(playbackContextProvider.get(), sourceStoreProvider.get());
  }

  public static SourceAdapterFactory create(Provider<PlayerStore> playbackContextProvider,
      Provider<SourceStore> sourceStoreProvider) {
    return new SourceAdapterFactory(playbackContextProvider, sourceStoreProvider);
  }

  public static SourceProvider newInstance(PlayerStore playbackContext, SourceStore sourceStore) {
    return new SourceProvider(playbackContext, sourceStore);
  }
}
