/*
 * Supplies DataQueue instances for metadata and a MetadataScheduler built from three of them. No
 * provider is scoped, so each injection of a queue makes a new empty one, separate from the queues
 * the scheduler holds.
 */
package com.bitmovin.player.injection.bindings;

import com.bitmovin.player.metadata.Metadata;
import com.bitmovin.player.util.DataQueue;
import com.bitmovin.player.util.MetadataScheduler;

import dagger.Module;
import dagger.Provides;

@Module(includes = DispatcherModule.Providers.class)
public abstract class DispatcherModule {
  /**
   * Each queue is a fresh one, so which binding fills which slot of the scheduler changes nothing.
   */
  @Module
  public static final class Providers {
    @Provides
    static DataQueue<Metadata> playerDispatcher() {
      return new DataQueue<>();
    }

    @Provides
    static DataQueue<Metadata> provideSourceDispatcher() {
      return new DataQueue<>();
    }

    @Provides
    static DataQueue<Metadata> provideThumbnailDispatcher() {
      return new DataQueue<>();
    }

    @Provides
    static MetadataScheduler<Metadata> combine(DataQueue<Metadata> playerQueue,
        DataQueue<Metadata> sourceQueue, DataQueue<Metadata> thumbnailQueue) {
      // The queues are passed in the order player, source, thumbnail, matching the parameters.
      return new MetadataScheduler<>(playerQueue, sourceQueue, thumbnailQueue);
    }
  }
}
