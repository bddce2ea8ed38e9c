/*
 * Adapts the mediation layer's native slot to the SDK's feed ads by delegating to a GroNativeAd
 * picked by native subtype. loadAd prepares the shared AdSlot settings, then hands them to the
 * delegate, which loads the ads and calls back into this object through GroNativeAd.AdListener.
 * Those callbacks report the bidding price and load success or failure upward. Readiness, render
 * mode, bidding results, the channel object and destruction are all forwarded to the delegate held
 * in ttNativeAd.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.List;
import java.util.Map;

public class NativeAdAdapter extends WMCustomNativeAdapter implements GroNativeAd.AdListener {

    private static final String TAG = "gromore.NativeAdAdapter";

    private GroNativeAd ttNativeAd;
    private String placementId;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtraInfo, Map<String, Object> serverExtraInfo) {

        try {
            placementId = (String) serverExtraInfo.get("placementId");
            final int nativeExpressType = getNativeSubType();// 信息流类型

            final int nativeType = getNativeAdType();
            LogFactory.getLogger().i(TAG, () -> "loadAd: " + placementId + "; " + nativeExpressType + "; " + nativeType);
            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": 传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }
            AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(placementId).setSupportDeepLink(true).setUserID("");
            // Bidding type 1 always requests a single ad; otherwise the count comes from
            // getAdCount.
            if (getBiddingType() == 1) {
                slotBuilder.setAdCount(1);
            } else {
                slotBuilder.setAdCount(getAdCount());
            }
            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setExtraObject("key_gdt_native_logo_params", new FrameLayout.LayoutParams(0, 0, Gravity.RIGHT | Gravity.BOTTOM)).build();
            slotBuilder.setMediationAdSlot(mediationAdSlot);
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
            // Subtype 1 creates the normal ad delegate and subtype 2 the draw express delegate,
            // each taking this same object as both adapter and listener; the load fails with code
            // 144 when ttNativeAd is still null.
            if (nativeExpressType == 1) {
                ttNativeAd = new GroNativeAdNormalAd(this, NativeAdAdapter.this);
            } else if (nativeExpressType == 2) {
                ttNativeAd = new GroNativeDrawExpressAd(this, NativeAdAdapter.this);
            }
            if (ttNativeAd != null) {
                ttNativeAd.loadAd(slotBuilder, ttAdNative, context, localExtraInfo, serverExtraInfo);
            } else {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(144);
                error.setMessage(error.getMessage() + ": 下发广告位子类型不支持");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": 调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }

    }

    @Override
    public Object getChannelObject() {
        // Returns null before any delegate exists; after that, the delegate decides which object
        // is returned.
        return ttNativeAd != null ? ttNativeAd.getChannelObject() : null;
    }

    @Override
    public void onNativeAdLoadSuccess(List<WMCustomNativeAdData> list, Object bidInfo) {
        LogFactory.getLogger().i(TAG, () -> "onNativeAdLoadSuccess:" + bidInfo);
        // With bidding type 1 a price is always reported before success; a bidInfo that is not a
        // BidPrice, including null, falls back to a price of "0".
        if (getBiddingType() == 1) {
            BidPrice price = new BidPrice("0");
            if (bidInfo instanceof BidPrice) {
                price = (BidPrice) bidInfo;
            }
            callLoadBiddingSuccess(price);
        }
        callLoadSuccess(list);
    }

    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        LogFactory.getLogger().i(TAG, () -> "onNativeAdFailToLoad:" + (error == null ? "null" : error));
        callLoadFail(error);
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        LogFactory.getLogger().i(TAG, () -> "notifyBiddingResult: " + (bidResult == null ? "null" : bidResult.isWin + ":" + bidResult.winEcpm));
        try {
            // Nothing is reported without a delegate; a non-numeric ecpm makes parseDouble throw,
            // and the exception is swallowed below.
            if (ttNativeAd != null && bidResult != null) {
                if (bidResult.isWin) {
                    ttNativeAd.win(Double.parseDouble(bidResult.lossEcpm));
                } else {
                    ttNativeAd.loss(Double.parseDouble(bidResult.winEcpm), AdapterProxy.getTTReason(bidResult.loseReason), AdapterProxy.getTTChannel(bidResult.adn));
                }
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isReady() {
        // Readiness depends on the delegate's own state, not just on whether a delegate exists.
        return ttNativeAd != null && ttNativeAd.isReady();
    }

    @Override
    public boolean isExpressRender() {

        return ttNativeAd != null && ttNativeAd.isExpressRender();
    }

    @Override
    public void destroyAd() {
        // The base cleanup runs before the delegate is destroyed; ttNativeAd is not cleared, so
        // isReady and getChannelObject still query the destroyed delegate.
        super.destroyAd();
        if (ttNativeAd != null) {
            ttNativeAd.destroyAd();
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        GroNativeAd ad = ttNativeAd;
        // Only the first ad in the delegate's list supplies media extra info, and only express and
        // feed ads provide it; for example, an origin object of another type yields just the
        // common extra options.
        if (ad != null && !ad.getNativeAdDataList().isEmpty()) {
            List<WMCustomNativeAdData> list = ad.getNativeAdDataList();
            Map<String, Object> extra = AdapterProxy.getExtraOption();
            Map<String, Object> mediaExtraInfo = null;
            if (list != null && !list.isEmpty()) {
                WMCustomNativeAdData ttAd = list.get(0);
                Object originAd = ttAd.getOriginNativeAdData();
                if (originAd instanceof TTNativeExpressAd) {
                    mediaExtraInfo = ((TTNativeExpressAd) originAd).getMediaExtraInfo();
                } else if (originAd instanceof TTFeedAd) {
                    mediaExtraInfo = ((TTFeedAd) originAd).getMediaExtraInfo();
                }
            }
            // When a request-id map is derived, the common extra options are merged into it,
            // replacing equal keys; otherwise only the common options are returned.
            if (mediaExtraInfo != null) {
                Map<String, Object> requestId = AdapterProxy.getRequestId(mediaExtraInfo);
                if (requestId != null) {
                    requestId.putAll(extra);
                    return requestId;
                }
            }
            return extra;
        }
        return super.getMediaExtraOption();
    }
}
