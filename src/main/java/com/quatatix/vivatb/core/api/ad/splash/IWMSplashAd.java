/*
 * Splash ad as the core exposes it on top of IWMBaseAd: a listener setter, isReady, showAd into a
 * container, loadAdAndShow and loadWaterfall.
 */
package com.quatatix.vivatb.core.api.ad.splash;

import android.view.ViewGroup;

import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.splash.WMSplashAdListener;

public interface IWMSplashAd extends IWMBaseAd {
    void setSplashAdListener(WMSplashAdListener listener);

    boolean isReady();

    void loadAdAndShow(ViewGroup container);

    void loadWaterfall();

    void showAd(ViewGroup container);
}
