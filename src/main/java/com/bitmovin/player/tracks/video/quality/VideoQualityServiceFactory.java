/*
 * Dagger factory that builds a VideoQualityService from nine providers. The constructor only
 * stores them. get() resolves each once per call in the service constructor's parameter order and
 * passes the results to newInstance. create() is a static way to build the factory. Callers that
 * already hold the nine dependencies can use newInstance directly and skip the providers.
 */
package com.bitmovin.player.tracks.video.quality;

import android.os.Handler;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.track.selection.PlayerTrackSelector;
import com.bitmovin.player.util.DisplayInfoProvider;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoQualityServiceFactory implements Factory<VideoQualityService> {
  private final Provider<InternalEventEmitter> eventEmitterProvider;

  /**
   * Despite its name, this is a Provider wrapping a DisplayInfoProvider; get() yields the provider
   * object.
   */
  private final Provider<DisplayInfoProvider> displayInfoProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<PlayerTrackSelector> trackSelectorProvider;

  /**
   * Supplies ExoPlayer's ExoTrackSelection.Factory, the nested factory type that creates track
   * selections; it is passed through untouched.
   */
  private final Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider;

  /**
   * Yields the Android Handler the service receives; the thread it posts to is set where the
   * binding is defined.
   */
  private final Provider<Handler> handlerProvider;

  /**
   * Only assigns fields; no provider is called, so creating the factory cannot fail for want of a
   * dependency instance.
   */
  public VideoQualityServiceFactory(Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<DisplayInfoProvider> displayInfoProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<ConfigService> configServiceProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<PlayerTrackSelector> trackSelectorProvider,
      Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider,
      Provider<Handler> handlerProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.displayInfoProvider = displayInfoProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.trackSelectionFactoryProvider = trackSelectionFactoryProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Builds a new service per call. The nine values come from separate get() calls, so two services
   * share a dependency only when its provider returns the same object, for example a
   * singleton-scoped emitter.
   */
  @Override
  public VideoQualityService get() {
    return newInstance(eventEmitterProvider.get(), displayInfoProvider.get(),
        sourceRepositoryProvider.get(), deficiencyServiceProvider.get(),
        configServiceProvider.get(), exoPlayerProvider.get(), trackSelectorProvider.get(),
        trackSelectionFactoryProvider.get(), handlerProvider.get());
  }

  public static VideoQualityServiceFactory create(Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<DisplayInfoProvider> displayInfoProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<ConfigService> configServiceProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<PlayerTrackSelector> trackSelectorProvider,
      Provider<ExoTrackSelection.Factory> trackSelectionFactoryProvider,
      Provider<Handler> handlerProvider) {
    return new VideoQualityServiceFactory(eventEmitterProvider, displayInfoProvider,
        sourceRepositoryProvider, deficiencyServiceProvider, configServiceProvider,
        exoPlayerProvider, trackSelectorProvider, trackSelectionFactoryProvider, handlerProvider);
  }

  /**
   * The parameter order must match the VideoQualityService constructor. Every parameter type
   * differs, so a wrong order is caught at compile time.
   */
  public static VideoQualityService newInstance(InternalEventEmitter eventEmitter,
      DisplayInfoProvider displayInfoProvider, SourceRepository sourceRepository,
      DeficiencyService deficiencyService, ConfigService configService, ExoPlayerWrapper exoPlayer,
      PlayerTrackSelector trackSelector, ExoTrackSelection.Factory trackSelectionFactory,
      Handler handler) {
    return new VideoQualityService(eventEmitter, displayInfoProvider, sourceRepository,
        deficiencyService, configService, exoPlayer, trackSelector, trackSelectionFactory, handler);
  }
}
