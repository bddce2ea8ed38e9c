/*
 * Lets the app supply its own view for a mixed ad; WMInterstitialAd.setCustomMixedAdView stores
 * one in a holder.
 */
package com.quatatix.vivatb.mix.custom;

import android.content.Context;
import android.view.View;

import com.quatatix.vivatb.natives.WMNativeAdData;

public interface IWMCustomMixedAdView {

    public View getView(Context context, WMNativeAdData nativeAdData, IWMCustomViewConfig viewConfig, IWMMixedAdViewListener listener);

    public void destroy();
}
