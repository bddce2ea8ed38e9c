/*
 * Rewarded ad as the core exposes it on top of IWMBaseAd: a WMRewardAdListener setter, isReady,
 * and showAd with string options.
 */
package com.quatatix.vivatb.core.api.ad.reward;

import android.app.Activity;

import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;

import java.util.HashMap;

public interface IWMRewardAd extends IWMBaseAd {
    void setRewardAdListener(WMRewardAdListener listener);

    boolean isReady();

    void showAd(Activity activity, HashMap<String, String> options);
}
