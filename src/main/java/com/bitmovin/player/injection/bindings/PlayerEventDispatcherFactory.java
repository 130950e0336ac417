/*
 * Stateless Dagger Factory for a DataQueue<Metadata> from
 * DispatcherModule.Providers.playerDispatcher that fails on null; CombinedDispatcherFactory takes
 * queues of this type as its inputs.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.DataQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerEventDispatcherFactory implements Factory<DataQueue<Metadata>> {
  @Override
  public DataQueue<Metadata> get() {
    return provideDispatcher();
  }

  /**
   * Returns the shared InstanceHolder instance, created on first use, rather than a new factory.
   */
  public static PlayerEventDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataQueue<Metadata> provideDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.Providers.playerDispatcher());
  }

  private static final class InstanceHolder {
    private static final PlayerEventDispatcherFactory INSTANCE = new PlayerEventDispatcherFactory();
  }
}
