/*
 * Dagger factory that, on every get(), asks each of its three providers for a value and passes
 * them to a new DefaultVrApi in the order event emitter, orientation handler, renderer holder.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.event.InternalEventEmitter;
import com.bitmovin.player.vr.orientation.OrientationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DefaultVrApi, the VR controller of the local player. Every get() builds a new one.
 */
public final class DefaultVrApiFactory implements Factory<DefaultVrApi> {
  private final Provider<InternalEventEmitter> eventEmitter;

  private final Provider<OrientationHandler> orientationHandler;

  private final Provider<VrRendererHolder> vrRendererHolder;

  public DefaultVrApiFactory(Provider<InternalEventEmitter> eventEmitter,
      Provider<OrientationHandler> orientationHandler, Provider<VrRendererHolder> vrRendererHolder) {
    this.eventEmitter = eventEmitter;
    this.orientationHandler = orientationHandler;
    this.vrRendererHolder = vrRendererHolder;
  }

  @Override
  public DefaultVrApi get() {
    // Nothing is cached here; whether this DefaultVrApi shares its orientation handler and
    // renderer holder with VrService, whose dispose() clears them, depends only on what those
    // providers return.
    return new DefaultVrApi(eventEmitter.get(), orientationHandler.get(), vrRendererHolder.get());
  }

  public static DefaultVrApiFactory create(Provider<InternalEventEmitter> eventEmitter,
      Provider<OrientationHandler> orientationHandler, Provider<VrRendererHolder> vrRendererHolder) {
    return new DefaultVrApiFactory(eventEmitter, orientationHandler, vrRendererHolder);
  }
}
