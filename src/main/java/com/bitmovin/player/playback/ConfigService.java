/*
 * Declares read access to player configuration values such as the licensing URL, timeouts, user
 * agent, offsets, buffer seconds, version and package name. Playlist options are the only setting
 * with a paired setter.
 */
package com.bitmovin.player.playback;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistOptions;

public interface ConfigService {
    String getLicensingUrl();
    double getPositionOffset();

    void setPlaylistOptions(PlaylistOptions options);

    double getBufferSeconds();

    String getVersion();

    PlayerConfig getPlayerConfig();

    double getRetryDelaySeconds();

    double getMinTimeShiftBufferDepth();

    String getPackageName();

    int getConnectTimeoutMs();

    String getUserAgent();

    PlaylistOptions getPlaylistOptions();
}
