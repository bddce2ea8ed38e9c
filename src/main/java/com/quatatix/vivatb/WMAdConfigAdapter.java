package com.quatatix.vivatb;

import com.quatatix.vivatb.core.api.IWMSDKConfig;

/**
 * The core-facing view of a WMAdConfig.
 */
public class WMAdConfigAdapter implements IWMSDKConfig {

    /**
     * The app's WMAdConfig as given, not copied, so later changes to it are visible here.
     */
    public final WMAdConfig adConfig;

    public WMAdConfigAdapter(WMAdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
