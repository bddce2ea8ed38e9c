/*
 * Interstitial ad as the core exposes it on top of IWMBaseAd: a listener setter, isReady, and
 * showAd on an activity with string options.
 */
package com.quatatix.vivatb.core.api.ad.interstitial;

import android.app.Activity;

import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;

import java.util.HashMap;

public interface IWMInterstitialAd extends IWMBaseAd {
    void setInterstitialAdListener(WMInterstitialAdListener listener);

    boolean isReady();

    /**
     * options may be null.
     */
    void showAd(Activity activity, HashMap<String, String> options);
}
