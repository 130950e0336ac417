package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.Dispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state. create() returns the shared instance, built on first use, and each get() calls
 * playerDispatcher() again.
 */
public final class PlayerEventDispatcherFactory implements Factory<Dispatcher<Metadata>> {
  @Override
  public Dispatcher<Metadata> get() {
    return provideDispatcher();
  }

  public static PlayerEventDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Dispatcher<Metadata> provideDispatcher() {
    // Throws NullPointerException if playerDispatcher() returns null.
    return Preconditions.checkNotNullFromProvides(DispatcherModule.Providers.playerDispatcher());
  }

  private static final class InstanceHolder {
    private static final PlayerEventDispatcherFactory INSTANCE = new PlayerEventDispatcherFactory();
  }
}
