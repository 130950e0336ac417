/*
 * Keeps a provider for each CastAudioTrackService constructor parameter and asks them all once per
 * get(), left to right in parameter order. create() only stores the providers, so none is asked
 * until the first get().
 */
package com.bitmovin.player.tracks.audio;

import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.latency.LatencyController;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastAudioTrackService. Every get() builds a new one.
 */
public final class CastAudioTrackServiceFactory implements Factory<CastAudioTrackService> {
  /**
   * The built service subscribes to this messaging service in its constructor, so each get() adds
   * two subscriptions to whatever instance this provider returns.
   */
  private final Provider<CastMessagingService> castMessagingService;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceRepository> sourceRepository;

  private final Provider<LatencyController> latencyController;

  public CastAudioTrackServiceFactory(Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository,
      Provider<LatencyController> latencyController) {
    this.castMessagingService = castMessagingService;
    this.eventEmitter = eventEmitter;
    this.sourceRepository = sourceRepository;
    this.latencyController = latencyController;
  }

  @Override
  public CastAudioTrackService get() {
    // Building the service here is what subscribes it. The caller owns the result and must call
    // dispose() to drop its subscriptions.
    return new CastAudioTrackService(castMessagingService.get(), eventEmitter.get(),
        sourceRepository.get(), latencyController.get());
  }

  public static CastAudioTrackServiceFactory create(
      Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository,
      Provider<LatencyController> latencyController) {
    return new CastAudioTrackServiceFactory(castMessagingService, eventEmitter, sourceRepository,
        latencyController);
  }
}
