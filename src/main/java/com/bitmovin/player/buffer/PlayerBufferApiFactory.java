/*
 * Creates PlayerBufferApi instances for Dagger from the player-wide PlayerStore, the
 * SourceRepository and a LocalBufferTargetLevelService. A provider is stored for each. On every
 * get() they are resolved and forwarded to newInstance, which calls the constructor, so no
 * instance is cached here.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerBufferApiFactory implements Factory<PlayerBufferApi> {
  private final Provider<PlayerStore> store;

  private final Provider<SourceRepository> sourceRepository;

  /**
   * Bound by interface type, so the implementation injected is whichever binding the graph
   * supplies for LocalBufferTargetLevelService.
   */
  private final Provider<LocalBufferTargetLevelService> localBufferTargetLevelService;

  public PlayerBufferApiFactory(Provider<PlayerStore> store,
      Provider<SourceRepository> sourceRepository,
      Provider<LocalBufferTargetLevelService> localBufferTargetLevelService) {
    this.store = store;
    this.sourceRepository = sourceRepository;
    this.localBufferTargetLevelService = localBufferTargetLevelService;
  }

  /**
   * Resolves the store first, then the repository, then the target-level service.
   */
  @Override
  public PlayerBufferApi get() {
    return newInstance(store.get(), sourceRepository.get(), localBufferTargetLevelService.get());
  }

  public static PlayerBufferApiFactory create(Provider<PlayerStore> store,
      Provider<SourceRepository> sourceRepository,
      Provider<LocalBufferTargetLevelService> localBufferTargetLevelService) {
    return new PlayerBufferApiFactory(store, sourceRepository, localBufferTargetLevelService);
  }

  public static PlayerBufferApi newInstance(PlayerStore store, SourceRepository sourceRepository,
      LocalBufferTargetLevelService localBufferTargetLevelService) {
    return new PlayerBufferApi(store, sourceRepository, localBufferTargetLevelService);
  }
}
