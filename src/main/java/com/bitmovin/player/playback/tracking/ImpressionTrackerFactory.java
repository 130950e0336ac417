/*
 * Supplies ImpressionTracker to the dependency graph. create() keeps six providers without calling
 * them; each get() asks every one for a value, in constructor order, and passes the results to
 * newInstance, the only caller of the constructor. Nothing is cached, so whether trackers share
 * collaborators depends on how those providers are scoped.
 */
package com.bitmovin.player.playback.tracking;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.ConfigService;
import com.bitmovin.player.playback.HttpRequester;
import com.bitmovin.player.playback.SeekTimeConverter;
import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImpressionTrackerFactory implements Factory<ImpressionTracker> {
  /**
   * Like the fields below, read only in get(), so dependencies stay unresolved until a tracker is
   * requested.
   */
  private final Provider<ScopeProvider> scopeProvider;

  private final Provider<InternalEventEmitter> eventEmitterProvider;

  private final Provider<SeekTimeConverter> seekTimeConverterProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<DeficiencyService> deficiencyServiceProvider;

  private final Provider<HttpRequester> httpRequesterProvider;

  /**
   * Stores the providers as given without null checks; a null provider fails only when get() calls
   * it.
   */
  public ImpressionTrackerFactory(Provider<ScopeProvider> scopeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SeekTimeConverter> seekTimeConverterProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<HttpRequester> httpRequesterProvider) {
    this.scopeProvider = scopeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.seekTimeConverterProvider = seekTimeConverterProvider;
    this.configServiceProvider = configServiceProvider;
    this.deficiencyServiceProvider = deficiencyServiceProvider;
    this.httpRequesterProvider = httpRequesterProvider;
  }

  @Override
  public ImpressionTracker get() {
    // Providers are called left to right once per call, so one that throws stops the build before
    // the later ones are touched.
    return newInstance(scopeProvider.get(), eventEmitterProvider.get(),
        seekTimeConverterProvider.get(), configServiceProvider.get(),
        deficiencyServiceProvider.get(), httpRequesterProvider.get());
  }

  /**
   * Returns a new factory per call, unlike the stateless factories that share one instance.
   */
  public static ImpressionTrackerFactory create(Provider<ScopeProvider> scopeProvider,
      Provider<InternalEventEmitter> eventEmitterProvider,
      Provider<SeekTimeConverter> seekTimeConverterProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<DeficiencyService> deficiencyServiceProvider,
      Provider<HttpRequester> httpRequesterProvider) {
    return new ImpressionTrackerFactory(scopeProvider, eventEmitterProvider,
        seekTimeConverterProvider, configServiceProvider, deficiencyServiceProvider,
        httpRequesterProvider);
  }

  /**
   * Lets callers that already hold the values build a tracker without providers.
   */
  public static ImpressionTracker newInstance(ScopeProvider scopeProvider,
      InternalEventEmitter eventEmitter, SeekTimeConverter seekTimeConverter, ConfigService configService,
      DeficiencyService deficiencyService, HttpRequester httpRequester) {
    return new ImpressionTracker(scopeProvider, eventEmitter, seekTimeConverter, configService,
        deficiencyService, httpRequester);
  }
}
