/*
 * Reward adapter contract: a showAd with the interstitial adapter's signature, plus
 * getRewardExtraOption, which returns an object-valued map.
 */
package com.quatatix.vivatb.core.api.ad.reward;

import android.app.Activity;

import com.quatatix.vivatb.core.api.ad.IWMCustomBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public interface IWMCustomRewardAdapter extends IWMCustomBaseAdapter {
    Map<String, Object> getRewardExtraOption();

    void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> extraOption);
}
