// Stand-in for the analytics collector: the collector and its licensing server can't be had.
package com.bitmovin.analytics.bitmovin.player;

import android.content.Context;
import android.util.Log;

import com.bitmovin.analytics.BitmovinAnalyticsConfig;
import com.bitmovin.player.api.Player;

/**
 * Attaches to a player and would report its impressions. The licensing server that must accept
 * the config's key is not reachable here, so every key is refused and nothing is collected; the
 * collector only keeps which player it is attached to.
 */
public class BitmovinPlayerCollector {
    private static final String TAG = "BitmovinPlayerCollector";
    private final BitmovinAnalyticsConfig config;
    private final Context context;
    private Player player;

    public BitmovinPlayerCollector(BitmovinAnalyticsConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public void attachPlayer(Player player) {
        this.player = player;
        Log.w(TAG, "Analytics licence key " + config.getKey() + " refused: nothing is collected");
    }

    public void detachPlayer() {
        player = null;
    }

    /** The attached player, or null when detached. */
    public Player getPlayer() {
        return player;
    }
}
