/*
 * Builds a SourceLifecycle for Dagger from a source ID, the event emitter, the per-source
 * SourceStore and the SourceRepository. Every get() resolves all four providers and constructs a
 * new SourceLifecycle.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.state.SourceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SourceLifecycleFactory implements Factory<SourceLifecycle> {
  /**
   * Plain String binding: the ID passed on is whatever String the graph binds, and this class does
   * not check it.
   */
  private final Provider<String> sourceId;

  private final Provider<InternalEventEmitter> playerEventBus;

  private final Provider<SourceStore> store;

  private final Provider<SourceRepository> sourceRepository;

  public SourceLifecycleFactory(Provider<String> sourceId,
      Provider<InternalEventEmitter> playerEventBus, Provider<SourceStore> store,
      Provider<SourceRepository> sourceRepository) {
    this.sourceId = sourceId;
    this.playerEventBus = playerEventBus;
    this.store = store;
    this.sourceRepository = sourceRepository;
  }

  @Override
  public SourceLifecycle get() {
    return newInstance(sourceId.get(), playerEventBus.get(), store.get(), sourceRepository.get());
  }

  public static SourceLifecycleFactory create(Provider<String> sourceId,
      Provider<InternalEventEmitter> playerEventBus, Provider<SourceStore> store,
      Provider<SourceRepository> sourceRepository) {
    return new SourceLifecycleFactory(sourceId, playerEventBus, store, sourceRepository);
  }

  /**
   * Arguments go to the constructor in this order: ID, event bus, store, repository.
   */
  public static SourceLifecycle newInstance(String sourceId, InternalEventEmitter playerEventBus,
      SourceStore store, SourceRepository sourceRepository) {
    return new SourceLifecycle(sourceId, playerEventBus, store, sourceRepository);
  }
}
