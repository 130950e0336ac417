/*
 * Makes a new HttpPoster from a ScopeProvider on each get(), resolving the provider only at that
 * moment.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.util.ScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpPosterFactory implements Factory<HttpPoster> {
  private final Provider<ScopeProvider> scopeProvider;

  public HttpPosterFactory(Provider<ScopeProvider> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public HttpPoster get() {
    return newInstance(scopeProvider.get());
  }

  public static HttpPosterFactory create(Provider<ScopeProvider> scopeProvider) {
    return new HttpPosterFactory(scopeProvider);
  }

  /**
   * Direct construction path for callers that already hold a ScopeProvider.
   */
  public static HttpPoster newInstance(ScopeProvider scopeProvider) {
    return new HttpPoster(scopeProvider);
  }
}
