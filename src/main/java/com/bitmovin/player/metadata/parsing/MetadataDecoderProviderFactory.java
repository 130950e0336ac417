/*
 * Dagger factory that builds a new MetadataDecoderProvider around whatever ResourceLoader its
 * provider returns on each get().
 */
package com.bitmovin.player.metadata.parsing;

import com.bitmovin.player.util.ResourceLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataDecoderProviderFactory implements Factory<MetadataDecoderProvider> {
  private final Provider<ResourceLoader> resourceLoaderProvider;

  public MetadataDecoderProviderFactory(Provider<ResourceLoader> resourceLoaderProvider) {
    this.resourceLoaderProvider = resourceLoaderProvider;
  }

  @Override
  public MetadataDecoderProvider get() {
    return newInstance(resourceLoaderProvider.get());
  }

  public static MetadataDecoderProviderFactory create(Provider<ResourceLoader> resourceLoaderProvider) {
    return new MetadataDecoderProviderFactory(resourceLoaderProvider);
  }

  /**
   * Lets callers skip the provider and pass a loader directly.
   */
  public static MetadataDecoderProvider newInstance(ResourceLoader resourceLoader) {
    return new MetadataDecoderProvider(resourceLoader);
  }
}
