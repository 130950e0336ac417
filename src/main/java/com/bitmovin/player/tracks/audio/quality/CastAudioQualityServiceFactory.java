package com.bitmovin.player.tracks.audio.quality;

import com.bitmovin.player.casting.CastMessagingService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.playback.SourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CastAudioQualityService. Every get() builds a new one.
 */
public final class CastAudioQualityServiceFactory implements Factory<CastAudioQualityService> {
  private final Provider<CastMessagingService> castMessagingService;

  private final Provider<EventEmitter2> eventEmitter;

  private final Provider<SourceRepository> sourceRepository;

  public CastAudioQualityServiceFactory(Provider<CastMessagingService> castMessagingService,
      Provider<EventEmitter2> eventEmitter, Provider<SourceRepository> sourceRepository) {
    this.castMessagingService = castMessagingService;
    this.eventEmitter = eventEmitter;
    this.sourceRepository = sourceRepository;
  }

  @Override
  public CastAudioQualityService get() {
    return new CastAudioQualityService(castMessagingService.get(), eventEmitter.get(),
        sourceRepository.get());
  }

  public static CastAudioQualityServiceFactory create(
      Provider<CastMessagingService> castMessagingService,
      Provider<EventEmitter2> eventEmitter, Provider<SourceRepository> sourceRepository) {
    return new CastAudioQualityServiceFactory(castMessagingService, eventEmitter, sourceRepository);
  }
}
