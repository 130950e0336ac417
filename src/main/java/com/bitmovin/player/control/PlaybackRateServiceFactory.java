package com.bitmovin.player.control;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.state.PlayerStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackRateServiceFactory implements Factory<PlaybackRateService> {
  private final Provider<PlayerStore> storeProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  public PlaybackRateServiceFactory(Provider<PlayerStore> storeProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    this.storeProvider = storeProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public PlaybackRateService get() {
    return newInstance(storeProvider.get(), exoPlayerProvider.get(), eventEmitterProvider.get(),
        sourceRepositoryProvider.get());
  }

  public static PlaybackRateServiceFactory create(Provider<PlayerStore> storeProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider, Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    return new PlaybackRateServiceFactory(storeProvider, exoPlayerProvider, eventEmitterProvider,
        sourceRepositoryProvider);
  }

  public static PlaybackRateService newInstance(PlayerStore store, ExoPlayerWrapper exoPlayer,
      InternalEventEmitter eventEmitter, SourceRepository sourceRepository) {
    return new PlaybackRateService(store, exoPlayer, eventEmitter, sourceRepository);
  }
}
