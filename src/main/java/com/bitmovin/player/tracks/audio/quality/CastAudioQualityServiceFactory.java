/*
 * Keeps a provider for each of the three CastAudioQualityService constructor parameters, asks each
 * once per get() in parameter order, and passes the results through. create() only stores the
 * providers, so none is asked before the first get().
 */
package com.bitmovin.player.tracks.audio.quality;

import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastAudioQualityService. Every get() builds a new one.
 */
public final class CastAudioQualityServiceFactory implements Factory<CastAudioQualityService> {
  private final Provider<CastMessagingService> castMessagingService;

  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceRepository> sourceRepository;

  public CastAudioQualityServiceFactory(Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository) {
    this.castMessagingService = castMessagingService;
    this.eventEmitter = eventEmitter;
    this.sourceRepository = sourceRepository;
  }

  @Override
  public CastAudioQualityService get() {
    // Each get() yields a new service; because the service holds only constant values, any two
    // instances answer alike.
    return new CastAudioQualityService(castMessagingService.get(), eventEmitter.get(),
        sourceRepository.get());
  }

  public static CastAudioQualityServiceFactory create(
      Provider<CastMessagingService> castMessagingService,
      Provider<InternalEventEmitter> eventEmitter, Provider<SourceRepository> sourceRepository) {
    // Static entry point that matches the constructor one to one.
    return new CastAudioQualityServiceFactory(castMessagingService, eventEmitter, sourceRepository);
  }
}
