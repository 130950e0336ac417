/*
 * Dagger factory whose get() fetches a Context and an event emitter from its providers each time
 * and passes both to a new SensorProvider, which then repeats its gyroscope lookup.
 */
package com.bitmovin.player.vr.sensor;

import android.content.Context;

import com.bitmovin.player.event.InternalEventEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SensorProvider. Every get() resolves both providers and builds a new one.
 */
public final class SensorProviderFactory implements Factory<SensorProvider> {
  private final Provider<Context> context;

  private final Provider<InternalEventEmitter> eventEmitter;

  public SensorProviderFactory(Provider<Context> context, Provider<InternalEventEmitter> eventEmitter) {
    this.context = context;
    this.eventEmitter = eventEmitter;
  }

  @Override
  public SensorProvider get() {
    return new SensorProvider(context.get(), eventEmitter.get());
  }

  public static SensorProviderFactory create(Provider<Context> context,
      Provider<InternalEventEmitter> eventEmitter) {
    // Returns a new factory on every call, not a shared one.
    return new SensorProviderFactory(context, eventEmitter);
  }
}
