/*
 * Adapts three injected providers into a Dagger Factory for LiveConfigurationService; the
 * constructor and create() only store the providers, and they are read only when get() runs, so
 * their own scoping decides what is shared.
 */
package com.bitmovin.player.playback.latency.live;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.latency.timer.TimerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LiveConfigurationService. Every get() resolves the three providers and builds a new one.
 */
public final class LiveConfigurationServiceFactory implements Factory<LiveConfigurationService> {
  /**
   * Like the two fields below, read on each get(), never while the factory is built.
   */
  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<ConfigService> configService;

  private final Provider<TimerProvider> timerProvider;

  public LiveConfigurationServiceFactory(Provider<InternalEventEmitter> eventEmitter,
      Provider<ConfigService> configService, Provider<TimerProvider> timerProvider) {
    this.eventEmitter = eventEmitter;
    this.configService = configService;
    this.timerProvider = timerProvider;
  }

  @Override
  public LiveConfigurationService get() {
    // Each call builds a new service; the providers are asked in turn, emitter, config, timer, so
    // one that throws stops the build before the next is touched.
    return new LiveConfigurationService(eventEmitter.get(), configService.get(), timerProvider.get());
  }

  /**
   * Static entry point with no cache, so each call returns a distinct factory.
   */
  public static LiveConfigurationServiceFactory create(Provider<InternalEventEmitter> eventEmitter,
      Provider<ConfigService> configService, Provider<TimerProvider> timerProvider) {
    return new LiveConfigurationServiceFactory(eventEmitter, configService, timerProvider);
  }
}
