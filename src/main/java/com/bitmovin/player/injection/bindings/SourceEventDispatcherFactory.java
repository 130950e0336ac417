/*
 * Stateless Dagger Factory for a DataQueue<Metadata> taken from
 * DispatcherModule.Providers.provideSourceDispatcher, built the same way as
 * PlayerEventDispatcherFactory and ThumbnailEventDispatcherFactory.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.DataQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SourceEventDispatcherFactory implements Factory<DataQueue<Metadata>> {
  @Override
  public DataQueue<Metadata> get() {
    return provideSourceDispatcher();
  }

  public static SourceEventDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataQueue<Metadata> provideSourceDispatcher() {
    // A null queue throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.Providers.provideSourceDispatcher());
  }

  private static final class InstanceHolder {
    private static final SourceEventDispatcherFactory INSTANCE = new SourceEventDispatcherFactory();
  }
}
