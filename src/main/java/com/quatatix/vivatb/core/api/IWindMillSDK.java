/*
 * Handed to WindMillAd by InitCallback on init success and kept there; later setting changes reach
 * the core through updateConfig.
 */
package com.quatatix.vivatb.core.api;

import android.content.Context;

import com.quatatix.vivatb.base.WMSDKConfig;

/**
 * The initialised core as WindMillAd sees it.
 */
public interface IWindMillSDK {
    String getVersionName();

    void updateConfig(WMSDKConfig config);

    void reportSceneExposure(String placementId, String scenario);

    void openPrivacyView(Context context);
}
