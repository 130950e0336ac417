/*
 * Declares a Dagger component that takes ad bindings from AdsModule and the null cast bindings of
 * CastingProvidesModule, the reverse pairing of AdsPlayerComponent. The other thirteen modules and
 * the three factory arguments are the same as in the other two components.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.injection.bindings.AdsModule;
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
 * AdsModule supplies AdsApi through ConfigFactory, which throws if the provider returns null, so
 * AdsApi cannot be injected as null from this graph.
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
        AdsModule.class,
        DeficiencyModule.class,
        CastingProvidesModule.class,
        ReducerModule.class,
        PlayerSubcomponentsModule.class})
public interface CastAdsPlayerComponent extends PlayerComponent {

    // Context, PlayerConfig and SeekTimeConverter enter the graph only through this method, and
    // because none is marked nullable, Dagger rejects a null argument when create is called.
    @Component.Factory
    interface CastAdsPlayerComponentFactory {
        CastAdsPlayerComponent create(
                @BindsInstance Context context,
                @BindsInstance PlayerConfig playerConfig,
                @BindsInstance SeekTimeConverter converter);
    }

}
