/*
 * Dagger factory that stores three providers and resolves them on every get() to construct a
 * CastVideoQualityService. It has no static newInstance, so get() calls the constructor itself.
 */
package com.bitmovin.player.tracks.video.quality;

import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastVideoQualityService. Every get() builds a new one.
 */
public final class CastVideoQualityServiceFactory implements Factory<CastVideoQualityService> {
  /**
   * The fields are named after the dependency they supply rather than with a Provider suffix; each
   * still needs get() to yield the value.
   */
  private final Provider<CastMessagingService> castMessagingService;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceRepository> sourceRepository;

  public CastVideoQualityServiceFactory(Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository) {
    this.castMessagingService = castMessagingService;
    this.eventEmitter = eventEmitter;
    this.sourceRepository = sourceRepository;
  }

  @Override
  public CastVideoQualityService get() {
    return new CastVideoQualityService(castMessagingService.get(), eventEmitter.get(),
        sourceRepository.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static CastVideoQualityServiceFactory create(
      Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository) {
    return new CastVideoQualityServiceFactory(castMessagingService, eventEmitter, sourceRepository);
  }
}
