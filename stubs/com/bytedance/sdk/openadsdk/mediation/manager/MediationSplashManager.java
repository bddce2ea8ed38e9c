// Stand-in for the GroMore mediation manager of a CSJ splash ad: destroy stops its callbacks.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class MediationSplashManager {
    private final CSJSplashAd ad;

    public MediationSplashManager(CSJSplashAd ad) {
        this.ad = ad;
    }

    public void destroy() {
        ad.setSplashAdListener(null);
    }
}
