/*
 * Holds a provider of the source id and reads it again on every get(), so each reducer takes
 * whatever id the provider yields at that moment; create() only calls the constructor.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the loading reducer of the source with the bound id. Every get() builds a new one.
 */
public final class SourceLoadingReducerFactory implements Factory<SourceLoadingReducer> {
  private final Provider<String> sourceId;

  public SourceLoadingReducerFactory(Provider<String> sourceId) {
    this.sourceId = sourceId;
  }

  @Override
  public SourceLoadingReducer get() {
    return new SourceLoadingReducer(sourceId.get());
  }

  public static SourceLoadingReducerFactory create(Provider<String> sourceId) {
    return new SourceLoadingReducerFactory(sourceId);
  }
}
