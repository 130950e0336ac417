/*
 * Declares a Dagger component that lists both ApiProvidesModule and CastingProvidesModule, the two
 * modules in which every @Provides method returns null. Its other thirteen modules and its factory
 * arguments match those of AdsPlayerComponent and CastAdsPlayerComponent.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.injection.bindings.ApiProvidesModule;
import com.bitmovin.player.injection.bindings.AnalyticsModule;
import com.bitmovin.player.injection.bindings.CastPlaybackModule;
import com.bitmovin.player.injection.bindings.CastingProvidesModule;
import com.bitmovin.player.injection.bindings.ConfigModule;
import com.bitmovin.player.injection.bindings.CoreModule;
import com.bitmovin.player.injection.bindings.DeficiencyModule;
import com.bitmovin.player.injection.bindings.ListenerModule;
import com.bitmovin.player.injection.bindings.NetworkModule;
import com.bitmovin.player.injection.bindings.PlaybackModule;
import com.bitmovin.player.injection.bindings.PlaybackServiceModule;
import com.bitmovin.player.injection.bindings.PlayerModule;
import com.bitmovin.player.injection.bindings.ReducerModule;
import com.bitmovin.player.injection.bindings.ThreadModule;
import com.bitmovin.player.playback.SeekTimeConverter;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Same graph as PlayerComponent, except ApiProvidesModule replaces AdsModule and
 * CastingProvidesModule replaces CastContextModule and CastPlaybackServiceModule. Ad and cast
 * types therefore resolve to null here.
 */
@Component(modules = {PlayerModule.class,
        ConfigModule.class,
        CoreModule.class,
        ThreadModule.class,
        NetworkModule.class,
        ListenerModule.class,
        AnalyticsModule.class,
        PlaybackServiceModule.class,
        PlaybackModule.class,
        CastPlaybackModule.class,
        ApiProvidesModule.class,
        DeficiencyModule.class,
        CastingProvidesModule.class,
        ReducerModule.class,
        PlayerSubcomponentsModule.class})
public interface CastPlayerComponent extends PlayerComponent {

    // ApiClientFactory, ApiRepositoryFactory, ApiServiceFactory and CastManagerFactory pass the
    // module's value through without the checkNotNullFromProvides call that the other factories
    // make, so these nulls reach injection sites instead of throwing.
    @Component.Factory
    interface CastPlayerComponentFactory {
        CastPlayerComponent create(
                @BindsInstance Context context,
                @BindsInstance PlayerConfig playerConfig,
                @BindsInstance SeekTimeConverter converter);
    }

}
