package com.quatatix.kuaishou;

import android.app.Activity;

import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告包装类
 * 封装快手 插屏广告 & 全屏视频 广告
 */
public abstract class KsInterstitialAd {
    /**
     * Nulled by subclasses in destroy; callbacks check it first so none reach a destroyed adapter.
     */
    protected WMCustomInterstitialAdapter adapter;

    public KsInterstitialAd(WMCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Implementations null the adapter here, so later channel callbacks have nowhere to report.
     */
    public abstract void destroy();

    public abstract Object getChannelObject();

    public abstract Map<String, Object> getMediaExtraOption();

    public abstract boolean isReady();

    public abstract void loadAd(String placementId, Map<String, Object> extOptions, Map<String, Object> extraOption);

    /**
     * Passes the mediation's win or loss result for this ad on to the channel.
     */
    public abstract void notifyBiddingResult(WMBidResult bidResult);

    public abstract void showAd(Activity activity, HashMap<String, String> params, Map<String, Object> extraOption);
}
