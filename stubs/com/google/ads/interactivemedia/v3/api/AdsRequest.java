// Stand-in for the IMA SDK (the ad service is not served: it fetches nothing).
package com.google.ads.interactivemedia.v3.api;

/** What to load: an ad tag, and an object of the caller's that comes back with the answer. */
public final class AdsRequest {
    private String adTagUrl;
    private Object userRequestContext;

    public String getAdTagUrl() {
        return adTagUrl;
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public Object getUserRequestContext() {
        return userRequestContext;
    }

    public void setUserRequestContext(Object userRequestContext) {
        this.userRequestContext = userRequestContext;
    }
}
