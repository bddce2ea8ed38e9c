// Stand-in for the mediation core (an outside ad service): a plain core that fills every load
// with a blank placeholder ad. It is not a mediation engine.
package com.quatatix.vivatb.core.standin;

import android.content.Context;

import com.quatatix.vivatb.base.WMSDKConfig;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.IQuickAppCheck;
import com.quatatix.vivatb.core.api.IWindMillSDK;
import com.quatatix.vivatb.core.api.ad.banner.IWMBannerAd;
import com.quatatix.vivatb.core.api.ad.feed.IWMNativeAd;
import com.quatatix.vivatb.core.api.ad.interstitial.IWMInterstitialAd;
import com.quatatix.vivatb.core.api.ad.reward.IWMRewardAd;
import com.quatatix.vivatb.core.api.ad.splash.IWMSplashAd;
import com.quatatix.vivatb.host.ICore;
import com.quatatix.vivatb.host.IWindMillAdProvider;

/**
 * The core Athena starts: hands out a new placeholder ad per request, and is its own SDK object.
 */
public class StandInCore implements ICore, IWindMillSDK {

    static final String TAG = "StandInCore";

    final Context context;
    final IWindMillAdProvider provider;
    WMSDKConfig config;
    private final StandInQuickAppCheck quickAppCheck = new StandInQuickAppCheck();

    public StandInCore(Context context, IWindMillAdProvider provider, WMSDKConfig config) {
        this.context = context;
        this.provider = provider;
        this.config = config;
    }

    @Override
    public IQuickAppCheck getQuickAppCheck() {
        return quickAppCheck;
    }

    @Override
    public IWMSplashAd getWMSplash() {
        return new StandInSplashAd();
    }

    @Override
    public IWMRewardAd getWMReward() {
        return new StandInRewardAd();
    }

    @Override
    public IWMInterstitialAd getWMInterstitial() {
        return new StandInInterstitialAd();
    }

    @Override
    public IWMNativeAd getWMNative() {
        return new StandInNativeAd();
    }

    @Override
    public IWMBannerAd getWMBanner() {
        return new StandInBannerAd(context);
    }

    @Override
    public String getVersionName() {
        return provider.getSdkVersion();
    }

    @Override
    public void updateConfig(WMSDKConfig config) {
        this.config = config;
    }

    @Override
    public void reportSceneExposure(String placementId, String scenario) {
        LogFactory.getLogger().d(TAG, () -> "scene exposure placementId=" + placementId + ", scenario=" + scenario);
    }

    /**
     * The stand-in has no privacy page to open.
     */
    @Override
    public void openPrivacyView(Context context) {
        LogFactory.getLogger().d(TAG, () -> "openPrivacyView: no privacy page in the stand-in core");
    }
}
