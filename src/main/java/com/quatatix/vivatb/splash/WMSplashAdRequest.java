package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

/**
 * Splash ad request; 2 is the ad type code it passes to the base request. App title and
 * description are optional and start as null.
 */
public class WMSplashAdRequest extends WindMillAdRequest {
    public String appTitle;
    public String appDesc;
    /**
     * Starts false, so by default auto hiding is not disabled.
     */
    public boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options, 2);
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
