package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.Dispatcher;
import com.bitmovin.player.util.MetadataScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All three providers share one type, so only their position tells them apart.
 */
public final class CombinedDispatcherFactory implements Factory<MetadataScheduler<Metadata>> {
  private final Provider<Dispatcher<Metadata>> firstProvider;

  private final Provider<Dispatcher<Metadata>> secondProvider;

  private final Provider<Dispatcher<Metadata>> thirdProvider;

  public CombinedDispatcherFactory(Provider<Dispatcher<Metadata>> firstProvider,
      Provider<Dispatcher<Metadata>> secondProvider,
      Provider<Dispatcher<Metadata>> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public MetadataScheduler<Metadata> get() {
    // The order is player, source, thumbnail, matching combine's parameters. Swapping providers at
    // creation still compiles but mixes up the roles.
    return combine(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static CombinedDispatcherFactory create(
      Provider<Dispatcher<Metadata>> firstProvider,
      Provider<Dispatcher<Metadata>> secondProvider,
      Provider<Dispatcher<Metadata>> thirdProvider) {
    return new CombinedDispatcherFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static MetadataScheduler<Metadata> combine(Dispatcher<Metadata> playerDispatcher,
      Dispatcher<Metadata> sourceDispatcher, Dispatcher<Metadata> thumbnailDispatcher) {
    // Throws NullPointerException if DispatcherModule.Providers.combine returns null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.Providers.combine(playerDispatcher, sourceDispatcher, thumbnailDispatcher));
  }
}
