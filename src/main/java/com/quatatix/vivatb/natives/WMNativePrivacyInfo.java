/*
 * Implements WMNativeAdData.AppInfo over public fields that each getter returns unchanged, so an
 * adapter writes fields directly and readers see them through the interface. Nothing is checked:
 * an unset string reads as null and appPackageSize as 0.
 */
package com.quatatix.vivatb.natives;

/**
 * Compliance details of a download ad's app, as an adapter fills them in.
 */
public class WMNativePrivacyInfo implements WMNativeAdData.AppInfo {
    /**
     * WMNativeAdInnerData.setAppInfo takes this class, so these values reach the core inside a
     * native item's inner data.
     */
    public String appName;
    public String appPackageName;
    public long appPackageSize;
    public String appVersion;
    public String developerName;
    public String functionDescUrl;
    public String permissionInfo;
    public String permissionInfoUrl;
    public String privacyUrl;

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public long getAppPackageSize() {
        return appPackageSize;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getDeveloperName() {
        return developerName;
    }

    @Override
    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    @Override
    public String getPermissionInfo() {
        return permissionInfo;
    }

    @Override
    public String getPermissionInfoUrl() {
        return permissionInfoUrl;
    }

    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
