/*
 * Stateless factory with no dependencies; create() returns a new factory on each call rather than
 * a shared one.
 */
package com.bitmovin.player.state;

import dagger.internal.Factory;

/**
 * Builds SourceReducer. Every get() builds a new one.
 */
public final class SourceReducerFactory implements Factory<SourceReducer> {
  @Override
  public SourceReducer get() {
    return new SourceReducer();
  }

  public static SourceReducerFactory create() {
    return new SourceReducerFactory();
  }
}
