/*
 * Builds DefaultPlaylistApi for injection from a source repository provider and a playback service
 * provider. get resolves both providers on every call and hands the results to newInstance. Any
 * sharing of the repository or service therefore depends on the providers, not on this factory.
 * create wraps providers in a factory, and newInstance builds from ready values.
 */
package com.bitmovin.player.control;

import com.bitmovin.player.playback.PlaybackService;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPlaylistApiFactory implements Factory<DefaultPlaylistApi> {
  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<PlaybackService> playbackServiceProvider;

  public DefaultPlaylistApiFactory(Provider<SourceRepository> sourceRepositoryProvider,
      Provider<PlaybackService> playbackServiceProvider) {
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.playbackServiceProvider = playbackServiceProvider;
  }

  @Override
  public DefaultPlaylistApi get() {
    return newInstance(sourceRepositoryProvider.get(), playbackServiceProvider.get());
  }

  public static DefaultPlaylistApiFactory create(Provider<SourceRepository> sourceRepositoryProvider,
      Provider<PlaybackService> playbackServiceProvider) {
    return new DefaultPlaylistApiFactory(sourceRepositoryProvider,
        playbackServiceProvider);
  }

  /**
   * get routes through here too, so the provider path and the direct path build the api the same
   * way.
   */
  public static DefaultPlaylistApi newInstance(SourceRepository sourceRepository,
      PlaybackService playbackService) {
    return new DefaultPlaylistApi(sourceRepository, playbackService);
  }
}
