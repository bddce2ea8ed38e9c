package com.quatatix.vivatb.host;

import com.quatatix.vivatb.core.api.IQuickAppCheck;
import com.quatatix.vivatb.core.api.ad.banner.IWMBannerAd;
import com.quatatix.vivatb.core.api.ad.feed.IWMNativeAd;
import com.quatatix.vivatb.core.api.ad.interstitial.IWMInterstitialAd;
import com.quatatix.vivatb.core.api.ad.reward.IWMRewardAd;
import com.quatatix.vivatb.core.api.ad.splash.IWMSplashAd;

/**
 * The mediation core. Each ad getter returns a new core ad, since every facade registers itself as
 * its ad's only listener.
 */
public interface ICore {
    IQuickAppCheck getQuickAppCheck();

    /**
     * Call once per facade: each call yields a fresh ad, and a shared one would keep only the last
     * facade's listener.
     */
    IWMSplashAd getWMSplash();

    IWMRewardAd getWMReward();

    IWMInterstitialAd getWMInterstitial();

    IWMNativeAd getWMNative();

    IWMBannerAd getWMBanner();
}
