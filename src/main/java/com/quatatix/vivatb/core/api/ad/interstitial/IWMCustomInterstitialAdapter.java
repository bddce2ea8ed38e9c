/*
 * Interstitial adapter contract: showAd takes the activity, string show extras and an
 * object-valued option map.
 */
package com.quatatix.vivatb.core.api.ad.interstitial;

import android.app.Activity;

import com.quatatix.vivatb.core.api.ad.IWMCustomBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public interface IWMCustomInterstitialAdapter extends IWMCustomBaseAdapter {
    void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> extraOption);
}
