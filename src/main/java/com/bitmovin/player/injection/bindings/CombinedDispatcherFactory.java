/*
 * Merges three DataQueue<Metadata> values into one MetadataScheduler<Metadata> through
 * DispatcherModule.Providers.combine. Each get() pulls one queue from each provider and calls
 * combine, and a null scheduler throws NullPointerException.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.DataQueue;
import com.bitmovin.player.util.MetadataScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CombinedDispatcherFactory implements Factory<MetadataScheduler<Metadata>> {
  /**
   * The three providers are positional: first fills combine's playerDispatcher parameter, second
   * sourceDispatcher and third thumbnailDispatcher, so the constructor argument order must match
   * that mapping.
   */
  private final Provider<DataQueue<Metadata>> firstProvider;

  private final Provider<DataQueue<Metadata>> secondProvider;

  private final Provider<DataQueue<Metadata>> thirdProvider;

  public CombinedDispatcherFactory(Provider<DataQueue<Metadata>> firstProvider,
      Provider<DataQueue<Metadata>> secondProvider,
      Provider<DataQueue<Metadata>> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public MetadataScheduler<Metadata> get() {
    // This factory caches nothing, so whether the queues are new on each call depends only on the
    // providers it was given.
    return combine(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static CombinedDispatcherFactory create(
      Provider<DataQueue<Metadata>> firstProvider,
      Provider<DataQueue<Metadata>> secondProvider,
      Provider<DataQueue<Metadata>> thirdProvider) {
    return new CombinedDispatcherFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static MetadataScheduler<Metadata> combine(DataQueue<Metadata> playerDispatcher,
      DataQueue<Metadata> sourceDispatcher, DataQueue<Metadata> thumbnailDispatcher) {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.Providers.combine(playerDispatcher, sourceDispatcher, thumbnailDispatcher));
  }
}
