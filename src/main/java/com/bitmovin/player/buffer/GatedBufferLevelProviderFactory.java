/*
 * Builds GatedBufferLevelProvider instances for Dagger from a SourceStore and a
 * LocalBufferLevelProvider. Both are kept behind providers and resolved only when get() is called.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GatedBufferLevelProviderFactory implements Factory<GatedBufferLevelProvider> {
  private final Provider<SourceStore> store;

  private final Provider<LocalBufferLevelProvider> localBufferLevelProvider;

  public GatedBufferLevelProviderFactory(Provider<SourceStore> store,
      Provider<LocalBufferLevelProvider> localBufferLevelProvider) {
    this.store = store;
    this.localBufferLevelProvider = localBufferLevelProvider;
  }

  /**
   * Each call fetches both dependencies from their providers and constructs a new
   * GatedBufferLevelProvider. Whether one instance is reused depends on how the caller caches it.
   */
  @Override
  public GatedBufferLevelProvider get() {
    return newInstance(store.get(), localBufferLevelProvider.get());
  }

  public static GatedBufferLevelProviderFactory create(Provider<SourceStore> store,
      Provider<LocalBufferLevelProvider> localBufferLevelProvider) {
    return new GatedBufferLevelProviderFactory(store, localBufferLevelProvider);
  }

  /**
   * Builds directly from ready instances and skips the providers, for callers that already hold
   * both objects.
   */
  public static GatedBufferLevelProvider newInstance(SourceStore store,
      LocalBufferLevelProvider localBufferLevelProvider) {
    return new GatedBufferLevelProvider(store, localBufferLevelProvider);
  }
}
