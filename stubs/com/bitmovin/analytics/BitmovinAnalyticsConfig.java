// Stand-in for the analytics collector's configuration: the collector and its server can't be had.
package com.bitmovin.analytics;

/**
 * The keys and the custom data that the analytics collector would report with each impression.
 */
public class BitmovinAnalyticsConfig {
    private final String playerKey;
    private final String key;
    private String customUserId;
    private String title;
    private String videoId;
    private String customData1;
    private String customData2;
    private boolean live;

    public BitmovinAnalyticsConfig(String playerKey, String key) {
        this.playerKey = playerKey;
        this.key = key;
    }

    public String getPlayerKey() { return playerKey; }

    public String getKey() { return key; }

    public String getCustomUserId() { return customUserId; }

    public void setCustomUserId(String customUserId) { this.customUserId = customUserId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getVideoId() { return videoId; }

    public void setVideoId(String videoId) { this.videoId = videoId; }

    public String getCustomData1() { return customData1; }

    public void setCustomData1(String customData1) { this.customData1 = customData1; }

    public String getCustomData2() { return customData2; }

    public void setCustomData2(String customData2) { this.customData2 = customData2; }

    public boolean isLive() { return live; }

    public void setLive(boolean live) { this.live = live; }
}
