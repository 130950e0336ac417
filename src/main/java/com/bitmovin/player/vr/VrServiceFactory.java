/*
 * Dagger factory holding a provider for each of VrService's five constructor arguments; every
 * get() resolves all five, including the three VrService keeps no field for, and builds a new
 * service.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.playback.SourceRepository;
import com.bitmovin.player.vr.orientation.OrientationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VrService. Every get() resolves the five providers and builds a new one.
 */
public final class VrServiceFactory implements Factory<VrService> {
  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<SourceRepository> sourceRepository;

  private final Provider<OrientationHandler> orientationHandler;

  private final Provider<VrApi> vrApi;

  private final Provider<VrRendererHolder> vrRendererHolder;

  public VrServiceFactory(Provider<InternalEventEmitter> eventEmitter,
      Provider<SourceRepository> sourceRepository, Provider<OrientationHandler> orientationHandler,
      Provider<VrApi> vrApi, Provider<VrRendererHolder> vrRendererHolder) {
    this.eventEmitter = eventEmitter;
    this.sourceRepository = sourceRepository;
    this.orientationHandler = orientationHandler;
    this.vrApi = vrApi;
    this.vrRendererHolder = vrRendererHolder;
  }

  @Override
  public VrService get() {
    // Order must match VrService's constructor, and providers are asked left to right, so one that
    // throws stops the build before later ones run; dispose() reaches the orientation handler and
    // renderer holder a DefaultVrApi uses only if both factories' providers return the same
    // instances.
    return new VrService(eventEmitter.get(), sourceRepository.get(), orientationHandler.get(), vrApi.get(),
        vrRendererHolder.get());
  }

  public static VrServiceFactory create(Provider<InternalEventEmitter> eventEmitter,
      Provider<SourceRepository> sourceRepository, Provider<OrientationHandler> orientationHandler,
      Provider<VrApi> vrApi, Provider<VrRendererHolder> vrRendererHolder) {
    // Returns a new factory on every call.
    return new VrServiceFactory(eventEmitter, sourceRepository, orientationHandler, vrApi, vrRendererHolder);
  }
}
