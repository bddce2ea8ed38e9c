package com.quatatix.adscope;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 倍智原生广告包装基类，加载结果经 {@link AdListener} 交给原生 adapter
 */
public abstract class BzNativeAd {
    protected List<WMCustomNativeAdData> nativeAdDataList = new ArrayList<>();
    protected WMCustomNativeAdapter nativeAdapter;
    protected AdListener listener;

    public BzNativeAd(WMCustomNativeAdapter nativeAdapter, AdListener listener) {
        this.nativeAdapter = nativeAdapter;
        this.listener = listener;
    }

    /**
     * Drops the adapter, the listener and the loaded data, so isReady is false afterwards.
     */
    public void destroyAd() {
        listener = null;
        nativeAdapter = null;
        nativeAdDataList.clear();
    }

    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    public abstract boolean isExpressRender();

    public abstract Object getChannelObject();

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void loadAd(Context context, String placementId, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void notifyBiddingResult(WMBidResult bidResult, Map<String, Object> mediaExtraOption);

    public interface AdListener {
        void onNativeAdFailToLoad(WMAdapterError error);

        void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, int ecpm);
    }
}
