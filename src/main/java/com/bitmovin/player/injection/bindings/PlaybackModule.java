/*
 * Abstract module that declares nothing and so supplies no bindings.
 */
package com.bitmovin.player.injection.bindings;

import dagger.Module;

@Module
public abstract class PlaybackModule {
}
