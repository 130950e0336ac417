package com.bitmovin.player.control;

import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalPlaybackControlServiceFactory implements Factory<LocalPlaybackControlService> {
  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<PlaybackService> playbackServiceProvider;

  public LocalPlaybackControlServiceFactory(Provider<SourceRepository> sourceRepositoryProvider,
      Provider<PlaybackService> playbackServiceProvider) {
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.playbackServiceProvider = playbackServiceProvider;
  }

  @Override
  public LocalPlaybackControlService get() {
    return newInstance(sourceRepositoryProvider.get(), playbackServiceProvider.get());
  }

  public static LocalPlaybackControlServiceFactory create(Provider<SourceRepository> sourceRepositoryProvider,
      Provider<PlaybackService> playbackServiceProvider) {
    return new LocalPlaybackControlServiceFactory(sourceRepositoryProvider,
        playbackServiceProvider);
  }

  public static LocalPlaybackControlService newInstance(SourceRepository sourceRepository,
      PlaybackService playbackService) {
    return new LocalPlaybackControlService(sourceRepository, playbackService);
  }
}
