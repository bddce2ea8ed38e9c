/*
 * Adapts the mediation framework's native-ad calls to an OpNativeAd wrapper and also acts as that
 * wrapper's AdListener. loadAd builds the draw wrapper when the native sub-type is 2 and the
 * general wrapper otherwise, passing this object in both the adapter role and the listener role.
 * The wrapper reports back through onNativeAdLoadSuccess or onNativeAdFailToLoad, and these
 * forward the result to the framework. Readiness, express rendering, channel object and request id
 * are all read from the wrapper.
 */
package com.quatatix.octopus;

import android.content.Context;

import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements OpNativeAd.AdListener {
    private static final String TAG = "octopus.NativeAdAdapter";

    /**
     * 中介下发的广告位 ID
     */
    private String placementId;
    /**
     * 原生广告包装类
     */
    private OpNativeAd nativeAd;

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroyAd();
            // Cleared after destroy, so later calls fall back to false or to the superclass
            // defaults.
            nativeAd = null;
        }
    }

    @Override
    public Object getChannelObject() {
        if (nativeAd != null) {
            return nativeAd.getChannelObject();
        }
        // Before a load or after destroy, the framework's default is returned.
        return super.getChannelObject();
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (nativeAd != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", nativeAd.getRequestId());
            return map;
        }
        return super.getMediaExtraOption();
    }


    @Override
    public boolean isExpressRender() {
        // Returns false when no wrapper exists.
        return nativeAd != null && nativeAd.isExpressRender();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            placementId = (String) serverExtra.get("placementId");
            int type = getNativeSubType();
            int advType = getNativeAdType();
            LogFactory.getLogger().i(TAG, () -> "loadAd: " + placementId + "; " + type + "; " + advType);

            // Sub-type 2 selects the draw wrapper. Every other sub-type selects the general
            // wrapper, which also receives whether the native ad type equals 0.
            if (type == 2) {
                nativeAd = new OpNativeAdDraw(this, this);
            } else {
                nativeAd = new OpNativeAdImpl(this, this, advType == 0);
            }
            nativeAd.loadAd(context, placementId, localExtra, serverExtra);
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }

            // A Throwable during wrapper creation or load, for example from a null serverExtra, is
            // reported as load failure with internal code 142.
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {
        Utils.notifyBiddingResult(nativeAd, result);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError wmAdapterError) {
        LogFactory.getLogger().i(TAG, () -> "onNativeAdFailToLoad:" + wmAdapterError.toString());
        // The wrapper's error is forwarded unchanged.
        callLoadFail(wmAdapterError);
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> wmCustomNativeAdDataList, Object price) {
        LogFactory.getLogger().i(TAG, () -> "onNativeAdLoadSuccess:" + price);

        // With bidding type 1, the price is reported before callLoadSuccess. A null price becomes
        // "0"; otherwise String.valueOf is used, so an Integer 150 becomes "150".
        if (getBiddingType() == 1) {
            // cpm 竞价
            String bidPrice = price != null ? String.valueOf(price) : "0";
            callLoadBiddingSuccess(new BidPrice(bidPrice));
        }

        // The list is passed on as received, with no check for emptiness.
        callLoadSuccess(wmCustomNativeAdDataList);
    }
}
