/*
 * Derives Android objects from the injected Context; the looper feeds the handler, so work posted
 * to it runs on the main thread.
 */
package com.bitmovin.player.injection.bindings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import dagger.Module;
import dagger.Provides;

/**
 * The Android parts of the player: it runs on the main looper of the context it is created with.
 */
@Module
public final class PlayerModule {
  @Provides
  Looper provideLooper(Context context) {
    return context.getMainLooper();
  }

  @Provides
  Handler provideHandler(Looper looper) {
    // Unscoped, so each injection gets a new Handler, all on the one looper.
    return new Handler(looper);
  }

  @Provides
  SharedPreferences provideSharedPreferences(Context context) {
    // The file name is fixed, so every player in the app shares these preferences.
    return context.getSharedPreferences("player", Context.MODE_PRIVATE);
  }

  @Provides
  AssetManager provideAssetManager(Context context) {
    return context.getAssets();
  }
}
