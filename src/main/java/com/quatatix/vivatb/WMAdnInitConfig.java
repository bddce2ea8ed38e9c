/*
 * Carries one ad network's init settings (network id, app id, app key) and exposes them through
 * WMNetworkConfig.WMAdnInit.
 */
package com.quatatix.vivatb;

public class WMAdnInitConfig implements WMNetworkConfig.WMAdnInit {
    public int adnId;
    public String appId;
    public String appKey;

    /**
     * Leaves appId and appKey null.
     */
    public WMAdnInitConfig(int adnId) {
        this.adnId = adnId;
    }

    /**
     * Reuses appId as appKey, so getAppKey returns the same string as getAppId.
     */
    public WMAdnInitConfig(int adnId, String appId) {
        this.adnId = adnId;
        this.appId = appId;
        this.appKey = appId;
    }

    public WMAdnInitConfig(int adnId, String appId, String appKey) {
        this.adnId = adnId;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public int getAdnId() {
        return adnId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }
}
