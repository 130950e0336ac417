/*
 * Stateless Dagger Factory supplying a DataQueue<Metadata> from
 * DispatcherModule.Providers.provideThumbnailDispatcher, with a null check on the result.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.DataQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThumbnailEventDispatcherFactory implements Factory<DataQueue<Metadata>> {
  @Override
  public DataQueue<Metadata> get() {
    return provideThumbnailDispatcher();
  }

  public static ThumbnailEventDispatcherFactory create() {
    // All calls share one InstanceHolder instance; the JVM creates it when create() first touches
    // the holder class, with no locking written here.
    return InstanceHolder.INSTANCE;
  }

  public static DataQueue<Metadata> provideThumbnailDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.Providers.provideThumbnailDispatcher());
  }

  private static final class InstanceHolder {
    private static final ThumbnailEventDispatcherFactory INSTANCE = new ThumbnailEventDispatcherFactory();
  }
}
