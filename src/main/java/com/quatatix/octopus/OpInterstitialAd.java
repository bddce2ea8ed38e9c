/*
 * Defines the contract that InterstitialAdAdapter drives for either the plain interstitial wrapper
 * or the full-screen video wrapper: load, readiness, show, bid notices, request id, channel object
 * and destroy. Subclasses keep the adapter passed in and use it to send SDK events back, and their
 * destroy implementations clear it.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告适配器
 * 封装三方 插屏广告 & 全屏视频 广告
 */
public abstract class OpInterstitialAd {
    /**
     * Can be set to null by destroy, so subclass callbacks check it before each use.
     */
    protected WMCustomInterstitialAdapter adapter;

    public OpInterstitialAd(WMCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void destroy();

    public abstract Object getChannelObject();

    public abstract String getRequestId();

    public abstract boolean isReady();

    public abstract void loadAd(Context context, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void sendLossNotice(int winPrice, String lossReason, String winAdnId);

    public abstract void sendWinNotice(int secondPrice);

    public abstract void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> localExtra);
}
