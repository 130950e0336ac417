package com.bitmovin.player.vr.sensor;

import android.content.Context;

import com.bitmovin.player.event.EventEmitter2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SensorProvider. Every get() resolves both providers and builds a new one.
 */
public final class SensorProviderFactory implements Factory<SensorProvider> {
  private final Provider<Context> context;

  private final Provider<EventEmitter2> eventEmitter;

  public SensorProviderFactory(Provider<Context> context, Provider<EventEmitter2> eventEmitter) {
    this.context = context;
    this.eventEmitter = eventEmitter;
  }

  @Override
  public SensorProvider get() {
    return new SensorProvider(context.get(), eventEmitter.get());
  }

  public static SensorProviderFactory create(Provider<Context> context,
      Provider<EventEmitter2> eventEmitter) {
    return new SensorProviderFactory(context, eventEmitter);
  }
}
