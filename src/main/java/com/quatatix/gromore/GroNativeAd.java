package com.quatatix.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for the GroMore native loaders. Each loaded ad is wrapped in a native data object whose
 * origin object is the SDK ad; readiness comes from whether any is held.
 */
public abstract class GroNativeAd {
    protected WMCustomNativeAdapter nativeAdapter;
    protected AdListener listener;
    protected List<WMCustomNativeAdData> nativeAdDataList = new ArrayList<>();

    public GroNativeAd(WMCustomNativeAdapter nativeAdapter, AdListener listener) {
        this.nativeAdapter = nativeAdapter;
        this.listener = listener;
    }

    public abstract void loadAd(AdSlot.Builder slotBuilder, TTAdNative ttAdNative, Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public void destroyAd() {
        listener = null;
        nativeAdapter = null;
        nativeAdDataList.clear();
    }

    /**
     * The first loaded SDK ad, or null before a load.
     */
    public Object getChannelObject() {
        return nativeAdDataList.isEmpty() ? null : nativeAdDataList.get(0).getOriginNativeAdData();
    }

    public List<WMCustomNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    public boolean isReady() {
        return !nativeAdDataList.isEmpty();
    }

    public boolean isExpressRender() {
        return false;
    }

    /**
     * Win and loss notices go to every loaded ad.
     */
    public void win(double price) {
        for (WMCustomNativeAdData data : nativeAdDataList) {
            ((TTClientBidding) data.getOriginNativeAdData()).win(price);
        }
    }

    public void loss(double price, String reason, String winChannel) {
        for (WMCustomNativeAdData data : nativeAdDataList) {
            ((TTClientBidding) data.getOriginNativeAdData()).loss(price, reason, winChannel);
        }
    }

    protected void callLoadFail(int code, String message) {
        if (listener != null) {
            listener.onNativeAdFailToLoad(new WMAdapterError(code, AdapterProxy.getReason(message), message));
        }
    }

    /**
     * Reports the loaded list, with the first ad's own price as bid info ("0" when it has none); an
     * empty list fails with internal code 143.
     */
    protected void callLoadSuccess() {
        AdListener adListener = listener;
        if (adListener == null) {
            return;
        }
        if (nativeAdDataList.isEmpty()) {
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(143);
            error.setMessage(error.getMessage() + ": 加载回调的参数广告对象/列表为空");
            adListener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            return;
        }
        adListener.onNativeAdLoadSuccess(nativeAdDataList, new BidPrice(AdapterProxy.getBestEcpm((TTClientBidding) getChannelObject())));
    }

    public interface AdListener {
        void onNativeAdLoadSuccess(List<WMCustomNativeAdData> list, Object bidInfo);

        void onNativeAdFailToLoad(WMAdapterError error);
    }
}
