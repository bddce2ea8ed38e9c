package com.velmetra.openads.req;

import java.util.Map;

public class HJSplashAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    /**
     * Unlike the three final fields, these display options can change after construction. They
     * start as false and null until set.
     */
    private boolean disableAutoHideAd;
    private String appTitle;
    private String appDesc;

    /**
     * Keeps the options map by reference, as HJRewardAdRequest does; nulls are not checked.
     */
    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
