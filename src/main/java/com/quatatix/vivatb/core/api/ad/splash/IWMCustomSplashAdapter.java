/*
 * Splash adapter contract: showAd gets the ViewGroup container to show in and an object-valued
 * extra map.
 */
package com.quatatix.vivatb.core.api.ad.splash;

import android.view.ViewGroup;

import com.quatatix.vivatb.core.api.ad.IWMCustomBaseAdapter;

import java.util.Map;

public interface IWMCustomSplashAdapter extends IWMCustomBaseAdapter {
    void showAd(ViewGroup container, Map<String, Object> extra);
}
