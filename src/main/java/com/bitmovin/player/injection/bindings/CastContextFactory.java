/*
 * Dagger Factory for the Google Cast CastContext, built by CastContextModule from a
 * DependencyCreator and a Context. Each get() asks both providers again, then calls the module,
 * and a null result throws NullPointerException.
 */
package com.bitmovin.player.injection.bindings;

import android.content.Context;

import com.bitmovin.player.util.DependencyCreator;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastContextFactory implements Factory<CastContext> {
  private final CastContextModule module;

  private final Provider<DependencyCreator> utilProvider;

  private final Provider<Context> contextProvider;

  public CastContextFactory(CastContextModule module,
      Provider<DependencyCreator> utilProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CastContext get() {
    // Nothing is cached between calls, so repeated get() calls run the module method again each
    // time.
    return provideCastContext(module, utilProvider.get(), contextProvider.get());
  }

  public static CastContextFactory create(CastContextModule module,
      Provider<DependencyCreator> utilProvider, Provider<Context> contextProvider) {
    return new CastContextFactory(module, utilProvider, contextProvider);
  }

  public static CastContext provideCastContext(CastContextModule module, DependencyCreator util,
      Context context) {
    // The null check makes CastContext mandatory in graphs that use this factory, unlike the null
    // cast bindings that CastingProvidesModule supplies.
    return Preconditions.checkNotNullFromProvides(module.provideCastContext(util, context));
  }
}
