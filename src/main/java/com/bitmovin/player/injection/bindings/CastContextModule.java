/*
 * Hands each request for a CastContext to DependencyCreator.getSharedCastContext with the injected
 * Context, so every injection gets whatever that method returns.
 */
package com.bitmovin.player.injection.bindings;

import android.content.Context;

import com.bitmovin.player.util.DependencyCreator;
import com.google.android.gms.cast.framework.CastContext;

import dagger.Module;
import dagger.Provides;

/**
 * The shared cast context of the application.
 */
@Module
public final class CastContextModule {
  @Provides
  CastContext provideCastContext(DependencyCreator dependencyCreator, Context context) {
    return dependencyCreator.getSharedCastContext(context);
  }
}
