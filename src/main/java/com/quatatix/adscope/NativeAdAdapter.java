package com.quatatix.adscope;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.List;
import java.util.Map;

/**
 * 原生自渲染广告数据适配器，由 {@link BzNativeUnifiedAd} 加载
 */
public class NativeAdAdapter extends WMCustomNativeAdapter implements BzNativeAd.AdListener {
    private static final String TAG = "adscope.NativeAdAdapter";

    private BzNativeAd nativeAd;

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return nativeAd != null ? nativeAd.getChannelObject() : super.getChannelObject();
    }

    @Override
    public boolean isExpressRender() {
        return nativeAd != null && nativeAd.isExpressRender();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void onResume(Activity activity) {
        if (nativeAd != null) {
            nativeAd.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (nativeAd != null) {
            nativeAd.onPause(activity);
        }
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // BzNativeUnifiedAd reports its own failures, an empty placement id included, through the listener.
        nativeAd = new BzNativeUnifiedAd(this, this);
        nativeAd.loadAd(context, (String) serverExtra.get("placementId"), localExtra, serverExtra);
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        if (nativeAd != null && result != null) {
            nativeAd.notifyBiddingResult(result, AdapterProxy.buildBiddingInfo(result));
        }
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        LogFactory.getLogger().i(TAG, () -> "onNativeAdFailToLoad:" + error);
        callLoadFail(error);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> ads, int ecpm) {
        // In bidding type 1 the eCPM is reported before load success.
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess(ads);
    }
}
