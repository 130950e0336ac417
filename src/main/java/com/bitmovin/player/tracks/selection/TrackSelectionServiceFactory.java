/*
 * Builds TrackSelectionService objects for Dagger's injection graph from seven providers. The
 * constructor only stores the providers, and nothing is resolved until get() runs. get() asks each
 * provider for a value in declaration order and passes the results to newInstance. create() is a
 * static shortcut for the constructor. newInstance() calls the TrackSelectionService constructor
 * directly, so code that already holds the dependencies can skip the providers.
 */
package com.bitmovin.player.tracks.selection;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.media.audio.AudioService;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.track.selection.PlayerTrackSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackSelectionServiceFactory implements Factory<TrackSelectionService> {
  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<LatencyController> latencyControllerProvider;

  private final Provider<AudioService> audioServiceProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<PlayerTrackSelector> trackSelectorProvider;

  /**
   * Stores the providers without calling them, so building the factory never creates any
   * dependency.
   */
  public TrackSelectionServiceFactory(Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LatencyController> latencyControllerProvider,
      Provider<AudioService> audioServiceProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<PlayerTrackSelector> trackSelectorProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.configServiceProvider = configServiceProvider;
    this.latencyControllerProvider = latencyControllerProvider;
    this.audioServiceProvider = audioServiceProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  /**
   * Each call asks every provider again, so whether the seven dependencies are shared or fresh
   * depends on how each provider is scoped, not on this factory. The order of the get() calls
   * matches the constructor's parameter order, which newInstance passes on unchanged.
   */
  @Override
  public TrackSelectionService get() {
    return newInstance(eventEmitterProvider.get(), sourceRepositoryProvider.get(),
        configServiceProvider.get(), latencyControllerProvider.get(), audioServiceProvider.get(),
        exoPlayerProvider.get(), trackSelectorProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static TrackSelectionServiceFactory create(Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LatencyController> latencyControllerProvider,
      Provider<AudioService> audioServiceProvider, Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<PlayerTrackSelector> trackSelectorProvider) {
    return new TrackSelectionServiceFactory(eventEmitterProvider, sourceRepositoryProvider,
        configServiceProvider, latencyControllerProvider, audioServiceProvider, exoPlayerProvider,
        trackSelectorProvider);
  }

  /**
   * The argument order must stay in step with the TrackSelectionService constructor. Every
   * parameter has a distinct type, so a mismatch fails to compile rather than silently swapping
   * values.
   */
  public static TrackSelectionService newInstance(InternalEventEmitter eventEmitter,
      SourceRepository sourceRepository, ConfigService configService,
      LatencyController latencyController, AudioService audioService, ExoPlayerWrapper exoPlayer,
      PlayerTrackSelector trackSelector) {
    return new TrackSelectionService(eventEmitter, sourceRepository, configService,
        latencyController, audioService, exoPlayer, trackSelector);
  }
}
