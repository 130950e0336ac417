/*
 * Registers PlayerSubcomponent with each component that lists this module, so those components can
 * inject its factory.
 */
package com.bitmovin.player.di;

import dagger.Module;

@Module(subcomponents = PlayerSubcomponent.class)
public final class PlayerSubcomponentsModule { }
