/*
 * Builds AudioTrackService instances for dependency injection. Each get() asks all eight providers
 * once, in constructor order, and passes their results to newInstance, the only call to the
 * service's constructor here. create() wraps the providers without asking them, so nothing is
 * resolved until the first get(). Callers that already hold the dependencies can call newInstance
 * directly.
 */
package com.bitmovin.player.tracks.audio;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.media.audio.quality.AudioQualityService;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.track.selection.PlayerTrackSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each get() sees whatever its bindings yield at that
 * moment.
 */
public final class AudioTrackServiceFactory implements Factory<AudioTrackService> {
  private final Provider<InternalEventEmitter> eventEmitterProvider;

  /**
   * The fields here carry a Provider suffix, and the repository field is named for its type, while
   * the service names the same parameter sourceProvider. Its position in the argument list, not
   * its name, decides where each value goes.
   */
  private final Provider<SourceRepository> sourceRepositoryProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  private final Provider<ConfigService> configServiceProvider;

  /**
   * This provider feeds the service's timeService parameter.
   */
  private final Provider<LatencyController> latencyControllerProvider;

  private final Provider<AudioQualityService> audioQualityServiceProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerProvider;

  private final Provider<PlayerTrackSelector> trackSelectorProvider;

  public AudioTrackServiceFactory(Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LatencyController> latencyControllerProvider,
      Provider<AudioQualityService> audioQualityServiceProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<PlayerTrackSelector> trackSelectorProvider) {
    this.eventEmitterProvider = eventEmitterProvider;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.configServiceProvider = configServiceProvider;
    this.latencyControllerProvider = latencyControllerProvider;
    this.audioQualityServiceProvider = audioQualityServiceProvider;
    this.exoPlayerProvider = exoPlayerProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  @Override
  public AudioTrackService get() {
    // The order here must match newInstance's parameter list. Java evaluates arguments left to
    // right, so the providers are asked in exactly this order.
    return newInstance(eventEmitterProvider.get(), sourceRepositoryProvider.get(),
        deficiencyServiceProvider.get(), configServiceProvider.get(),
        latencyControllerProvider.get(), audioQualityServiceProvider.get(), exoPlayerProvider.get(),
        trackSelectorProvider.get());
  }

  /**
   * Only stores the providers; none of them is asked until get() is called.
   */
  public static AudioTrackServiceFactory create(Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<LatencyController> latencyControllerProvider,
      Provider<AudioQualityService> audioQualityServiceProvider,
      Provider<ExoPlayerWrapper> exoPlayerProvider,
      Provider<PlayerTrackSelector> trackSelectorProvider) {
    return new AudioTrackServiceFactory(eventEmitterProvider, sourceRepositoryProvider,
        deficiencyServiceProvider, configServiceProvider, latencyControllerProvider,
        audioQualityServiceProvider, exoPlayerProvider, trackSelectorProvider);
  }

  /**
   * Builds the service from ready values without touching any provider. AudioQualityService here
   * is the imported interface from the media package, not the class of the same name in
   * tracks.audio.quality.
   */
  public static AudioTrackService newInstance(InternalEventEmitter eventEmitter,
      SourceRepository sourceRepository, DeficiencyService deficiencyService,
      ConfigService configService, LatencyController latencyController,
      AudioQualityService audioQualityService, ExoPlayerWrapper exoPlayer,
      PlayerTrackSelector trackSelector) {
    return new AudioTrackService(eventEmitter, sourceRepository, deficiencyService, configService,
        latencyController, audioQualityService, exoPlayer, trackSelector);
  }
}
