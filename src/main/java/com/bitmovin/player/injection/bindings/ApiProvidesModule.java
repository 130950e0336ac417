/*
 * Binds three ad types, AdsApi, AdPlayer and AdVolumeSynchronizer, and each provider returns null,
 * so components that list this module inject null for all three.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;
import dagger.Provides;

// Supplies null bindings in place of the ads module.
@Module
public final class ApiProvidesModule {

  @Provides
  public final  com.bitmovin.player.ads.AdsApi provideApi() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.ads.AdPlayer provideRepository() {
    return null;
  }

  @Provides
  public final  com.bitmovin.player.ads.AdVolumeSynchronizer provideClient() {
    return null;
  }

}
