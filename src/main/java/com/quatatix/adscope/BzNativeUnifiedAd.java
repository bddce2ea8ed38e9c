/*
 * Wraps the third-party NativeUnifiedAd SDK object as a self-rendered (non-express) native ad for
 * the mediation layer. loadAd clears the inherited nativeAdDataList, picks a timeout, builds the
 * SDK ad with an anonymous listener, optionally hands it a bid response, then starts the load. On
 * a successful load callback it wraps the response in a BzNativeUnifiedAdData, adds it to the list
 * and reports the list and eCPM to the inherited listener. Later click and show callbacks are
 * forwarded through that same data object, and destroyAd releases the SDK ad and the data object
 * before the parent cleans up.
 */
package com.quatatix.adscope;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdDataEvent;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.Map;

/**
 * 倍智原生统一广告对象，基于{@link BzNativeAd}
 */
public class BzNativeUnifiedAd extends BzNativeAd {
    private static final String TAG = "adscope.BzNativeUnifiedAd";

    /**
     * SDK ad instance created per loadAd call; the listener callbacks read this field, so it must
     * be assigned before loadAd is invoked on it.
     */
    private NativeUnifiedAd bzNativeUnifiedAd;

    /**
     * Set only after a successful load; click and show callbacks that arrive before then or after
     * destroyAd are dropped because this is null.
     */
    private BzNativeUnifiedAdData nativeUnifiedAdData;

    public BzNativeUnifiedAd(WMCustomNativeAdapter adapter, AdListener listener) {
        super(adapter, listener);
    }

    @Override
    public boolean isExpressRender() {
        return false;
    }

    @Override
    public void destroyAd() {
        // Destroys the SDK object first and clears the reference so resume and bidding
        // notifications become no-ops afterwards.
        if (bzNativeUnifiedAd != null) {
            bzNativeUnifiedAd.destroy();
            bzNativeUnifiedAd = null;
        }

        nativeUnifiedAdData = null;

        super.destroyAd();
    }

    @Override
    public Object getChannelObject() {
        return bzNativeUnifiedAd;
    }

    @Override
    public void onResume(Activity activity) {
        if (bzNativeUnifiedAd != null) {
            bzNativeUnifiedAd.resume();
        }
    }

    @Override
    public void onPause(Activity activity) {
        // 不需要 pause
    }

    @Override
    public void loadAd(Context context, String placementId, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        // Copied to a local so a concurrent destroy cannot null it between the check and its uses;
        // with no adapter nothing is loaded and no callback fires.
        WMCustomBaseAdapter nativeAdapter = this.nativeAdapter;
        if (nativeAdapter == null) {
            return;
        }

        try {
            // Clears results from any earlier load so a reload reports only the new ad.
            nativeAdDataList.clear();

            // When the bidding type is anything other than -1, the bid timeout is used, otherwise
            // the load timeout; for example, a load timeout of 0 with bidding type -1 falls back
            // to 5000.
            int loadTimeout = nativeAdapter.getBiddingType() != -1 ? nativeAdapter.getBidTimeout() : nativeAdapter.getLoadTimeout();
            if (loadTimeout <= 0) {
                loadTimeout = 5000;
            }

            final int _loadTimeout = loadTimeout;
            LogFactory.getLogger().i(TAG, () -> "loadTimeout: " + _loadTimeout);

            bzNativeUnifiedAd = new NativeUnifiedAd(context, placementId, new NativeUnifiedAdListener() {

                @Override
                public void onAdLoaded(NativeUnifiedAdResponse nativeUnifiedAdResponse) {
                    LogFactory.getLogger().i(TAG, () -> "onAdLoaded");

                    final NativeUnifiedAd bzNativeAd = bzNativeUnifiedAd;
                    final AdListener adListener = listener;
                    // Treated as a failure when the response is missing or when the SDK object
                    // exists but reports it is not loaded; if the SDK object is null the load
                    // still counts as a success with an eCPM of 0.
                    if (nativeUnifiedAdResponse == null || (bzNativeAd != null && !bzNativeAd.isLoaded())) {
                        if (adListener != null) {
                            TBError error = TBError.ERROR_ADN_LOAD.copy();
                            error.setInternalCode(143);
                            error.setMessage(error.getMessage() + ": " + "加载回调的参数广告对象/列表为空");
                            adListener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
                        }
                    } else {
                        int ecpm = bzNativeAd != null ? bzNativeAd.getECPM() : 0;

                        // The SDK ad object itself is stored as the origin object returned by the
                        // data's getOriginNativeAdData.
                        nativeUnifiedAdData = new BzNativeUnifiedAdData(nativeUnifiedAdResponse, bzNativeUnifiedAd, context);
                        nativeAdDataList.add(nativeUnifiedAdData);

                        if (adListener != null) {
                            adListener.onNativeAdLoadSuccess(nativeAdDataList, ecpm);
                        }
                    }
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogFactory.getLogger().i(TAG, () -> "onAdFailed: " + errorCode);

                    final AdListener adListener = listener;
                    if (adListener != null) {
                        // The SDK error code is passed through unchanged, paired with the generic
                        // load-failure message.
                        adListener.onNativeAdFailToLoad(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
                    }
                }

                @Override
                public void onAdClick() {
                    LogFactory.getLogger().i(TAG, () -> "onAdClick");

                    final WMCustomNativeAdDataEvent adData = nativeUnifiedAdData;
                    if (adData != null) {
                        adData.callNativeAdClick();
                    }
                }

                @Override
                public void onAdShown() {
                    LogFactory.getLogger().i(TAG, () -> "onAdShown");

                    final WMCustomNativeAdDataEvent adData = nativeUnifiedAdData;
                    if (adData != null) {
                        adData.callNativeAdShow();
                    }
                }

            }, loadTimeout, 3);

            // Only for bidding type 0 is the header-bidding response string handed to the SDK
            // before loading.
            if (nativeAdapter.getBiddingType() == 0) {
                bzNativeUnifiedAd.setBidResponse(nativeAdapter.getHbResponseStr());
            }

            /**不在SDK 展示 “广告” logo*/
            bzNativeUnifiedAd.setHideAdLogo(true);

            bzNativeUnifiedAd.loadAd();
        } catch (Throwable e) {
            final AdListener adListener = listener;
            if (adListener != null) {
                TBError error = TBError.ERROR_ADN_LOAD.copy();
                error.setInternalCode(142);
                error.setMessage(error.getMessage() + ": " + "调用三方 load 方法异常崩溃: " + e.getMessage());
                adListener.onNativeAdFailToLoad(new WMAdapterError(error.getErrorCode(), error.getExtraErrorCode(), error.getMessage()));
            }
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult, Map<String, Object> mediaExtraOption) {
        // A null bid result is ignored; the media extra options map is passed to the SDK unchanged
        // for both win and loss notifications.
        final NativeUnifiedAd bzNativeAd = bzNativeUnifiedAd;
        if (bzNativeAd != null && bidResult != null) {
            if (bidResult.isWin) {
                bzNativeAd.sendWinNotificationWithInfo(mediaExtraOption);
            } else {
                bzNativeAd.sendLossNotificationWithInfo(mediaExtraOption);
            }
        }
    }
}
