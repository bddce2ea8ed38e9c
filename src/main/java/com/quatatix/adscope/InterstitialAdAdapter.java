/*
 * Adapts the third-party InterstitialAd SDK to the mediation layer's interstitial adapter, acting
 * as the SDK's listener itself. loadAd reads the placement id from server extras, rejects missing
 * ids and ad subtypes other than 0 and 2, chooses a timeout, builds the SDK ad with this adapter
 * as listener, applies an optional template version and bid response, and starts loading. SDK
 * callbacks are translated into the parent's load, click, show and close events, with a bid price
 * reported first for bidding type 1. showAd only proceeds when isReady confirms the SDK ad is
 * loaded, and notifyBiddingResult forwards win or loss to the same SDK object.
 */
package com.quatatix.adscope;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏类型广告数据适配器
 */
public class InterstitialAdAdapter extends WMCustomInterstitialAdapter implements InterstitialAdListener {
    private static final String TAG = "adscope.InterstitialAdAdapter";

    private String placementId;
    /**
     * Replaced on every loadAd and cleared by destroyAd; isReady, showAd, the loaded callback and
     * bidding notifications all read it.
     */
    private InterstitialAd bzExpressInterstitialAd;

    @Override
    public void destroyAd() {
        super.destroyAd();

        // The parent is torn down before the SDK object is destroyed and released.
        if (bzExpressInterstitialAd != null) {
            bzExpressInterstitialAd.destroy();
            bzExpressInterstitialAd = null;
        }
    }

    @Override
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        return AdapterProxy.getBiddingToken(context, localExtras, serverExtras);
    }

    @Override
    public Object getChannelObject() {
        return bzExpressInterstitialAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        return super.getMediaExtraOption();
    }

    @Override
    public boolean isReady() {
        // Ready only when an SDK ad exists and the SDK itself reports it loaded.
        return bzExpressInterstitialAd != null && bzExpressInterstitialAd.isLoaded();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // A missing key or a non-String value ends in the catch below as a load failure, since
            // the cast or lookup throws inside the try.
            placementId = (String) serverExtras.get("placementId");
            int adType = getInterstitialAdType();
            LogFactory.getLogger().i(TAG, () -> "loadAd: " + placementId + ":" + adType);

            if (TextUtils.isEmpty(placementId)) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(141);
                error.setMessage(error.getMessage() + ": " + "传入的渠道代码位等参数为空");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }

            // Only interstitial subtypes 0 and 2 are loaded; any other value fails immediately
            // with its own internal code.
            if (adType != 0 && adType != 2) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(144);
                error.setMessage(error.getMessage() + ": " + "下发广告位子类型不支持");
                callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                return;
            }

            // Same timeout rule as the native ad: the bid timeout unless the bidding type is -1,
            // and 5000 whenever the chosen value is 0 or negative.
            int loadTimeout = getBiddingType() != -1 ? getBidTimeout() : getLoadTimeout();
            if (loadTimeout <= 0) {
                loadTimeout = 5000;
            }

            final int _loadTimeout = loadTimeout;
            LogFactory.getLogger().i(TAG, () -> "loadTimeout: " + _loadTimeout);

            // 默认模板版本，可由 adTemplateType 覆盖
            int templateType = 1;

            // The adapter passes itself as listener, so the on* methods below receive this ad's
            // callbacks.
            bzExpressInterstitialAd = new InterstitialAd(context, placementId, this, loadTimeout);
            try {
                // The server may override the template version; if parsing throws, the default of
                // 1 stays in place and loading continues.
                Object templateTypeObj = serverExtras.get("adTemplateType");
                if (templateTypeObj != null) {
                    templateType = NumberUtils.parseInt(templateTypeObj);
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }
            // Only bidding type 0 passes the header-bidding response string to the SDK before
            // loading.
            if (getBiddingType() == 0) {
                bzExpressInterstitialAd.setBidResponse(getHbResponseStr());
            }
            bzExpressInterstitialAd.setAdVersion(templateType);
            bzExpressInterstitialAd.loadAd();
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_LOAD.copy();
            error.setInternalCode(142);
            error.setMessage(error.getMessage() + ": " + "调用三方 load 方法异常崩溃: " + e.getMessage());
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {
        try {
            LogFactory.getLogger().i(TAG, () -> "notifyBiddingResult: " + bidResult.isWin + ":" + bidResult.winEcpm);

            InterstitialAd bzAdObject = bzExpressInterstitialAd;
            if (bzAdObject != null) {
                // The bid result is converted into the info map the SDK notification methods take;
                // without a loaded SDK object nothing is sent.
                Map<String, Object> infoMap = AdapterProxy.buildBiddingInfo(bidResult);

                LogFactory.getLogger().d(TAG, () -> "notifyBiddingResult map: " + infoMap);

                if (bidResult.isWin) {
                    bzAdObject.sendWinNotificationWithInfo(infoMap);
                } else {
                    bzAdObject.sendLossNotificationWithInfo(infoMap);
                }
            }
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClick() {
        LogFactory.getLogger().i(TAG, () -> "onAdClick");

        // Interstitial clicks, shows and closes are reported through the parent's video event
        // methods.
        callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        LogFactory.getLogger().i(TAG, () -> "onAdClosed");

        callVideoAdClosed();
    }

    @Override
    public void onAdFailed(int errorCode) {
        LogFactory.getLogger().i(TAG, () -> "onAdFailed: " + errorCode);

        callLoadFail(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
    }

    @Override
    public void onAdLoaded() {
        LogFactory.getLogger().i(TAG, () -> "onAdLoaded");

        final InterstitialAd bzAdObject = bzExpressInterstitialAd;
        // With no SDK object the eCPM falls back to 0.
        int ecpm = bzAdObject != null ? bzAdObject.getECPM() : 0;
        // For bidding type 1 the price is reported before load success, as the eCPM in string
        // form; an eCPM of 350 becomes the price "350".
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
        }
        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        LogFactory.getLogger().i(TAG, () -> "onAdShown");

        callVideoAdShow();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> finalBidMap, Map<String, Object> mediaExtraOption) {
        try {
            LogFactory.getLogger().i(TAG, () -> "showAd: " + placementId);

            InterstitialAd bzAdObject = bzExpressInterstitialAd;
            // Showing an ad that is not loaded reports a not-ready play error instead of calling
            // the SDK.
            if (!isReady() || bzAdObject == null) {
                TBError error = TBError.ERROR_ADN_NOT_READY.copy();
                callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                return;
            }

            bzAdObject.showAd(activity);
        } catch (Throwable e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError error = TBError.ERROR_ADN_SHOW.copy();
            error.setInternalCode(163);
            error.setMessage(error.getMessage() + "; " + "渠道展示崩溃异常");
            error.setInternalMsg(e.getMessage());
            // The internal code is sent as a string in the second position, and the exception text
            // is kept as the internal message, not in the outward message.
            callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), String.valueOf(error.getInternalCode()), error.getMessage()));
        }
    }
}
