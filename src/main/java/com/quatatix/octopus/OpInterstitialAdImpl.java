/*
 * Wraps the com.octopus.ad InterstitialAd for InterstitialAdAdapter, which uses it for sub-types 0
 * and 2. loadAd builds the SDK ad with a listener that turns SDK events into adapter calls for
 * click, close, show, load success and load failure. It applies the browser option and then starts
 * loading. Bid notices, readiness, request id and show all act on the SDK object while it exists.
 * destroy releases that object and clears the adapter, so later callbacks are ignored.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.InterstitialAd;
import com.octopus.ad.InterstitialAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏适配器
 * 封装三方 插屏广告
 */
public class OpInterstitialAdImpl extends OpInterstitialAd {
    private static final String TAG = "octopus.OpInterstitialAdImpl";

    /**
     * Assigned in loadAd and cleared by destroy; every method checks it first.
     */
    private InterstitialAd opInterstitialAd;

    public OpInterstitialAdImpl(WMCustomInterstitialAdapter adapter) {
        super(adapter);
    }

    @Override
    public void destroy() {
        if (opInterstitialAd != null) {
            opInterstitialAd.destroy();
            opInterstitialAd = null;
        }

        // Clearing this makes every listener callback below return early.
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return opInterstitialAd;
    }

    @Override
    public String getRequestId() {
        if (opInterstitialAd != null) {
            return opInterstitialAd.getRequestId();
        }
        // Returns an empty string before loadAd has created the SDK object.
        return "";
    }

    @Override
    public boolean isReady() {
        // Needs both an existing SDK object and the SDK's own validity check.
        return opInterstitialAd != null && opInterstitialAd.isValid();
    }

    @Override
    public void loadAd(Context context, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        opInterstitialAd = new InterstitialAd(context, placementId, new InterstitialAdListener() {
            @Override
            public void onAdCacheLoaded(boolean success) {
                // Only logged; success is forwarded from onAdLoaded instead.
                LogFactory.getLogger().i(TAG, () -> "onAdCacheLoaded: " + success);
            }

            @Override
            public void onAdClicked() {
                LogFactory.getLogger().i(TAG, () -> "onAdClicked");
                if (adapter == null) {
                    return;
                }
                adapter.callVideoAdClick();
            }

            @Override
            public void onAdClosed() {
                LogFactory.getLogger().i(TAG, () -> "onAdClosed");
                if (adapter == null) {
                    return;
                }
                adapter.callVideoAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogFactory.getLogger().i(TAG, () -> "onAdFailedToLoad: " + errorCode);
                if (adapter == null) {
                    return;
                }
                // The SDK's integer code is passed as the error code, with the generic load error
                // message.
                adapter.callLoadFail(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
            }

            @Override
            public void onAdLoaded() {
                LogFactory.getLogger().i(TAG, () -> "onAdLoaded");
                if (adapter == null) {
                    return;
                }

                // For bidding type 1, the SDK price is sent as a string bid, for example 80
                // becomes "80", and then callLoadSuccess follows. A cleared SDK object ends the
                // callback before either call.
                if (adapter.getBiddingType() == 1) {
                    // cpm 竞价
                    InterstitialAd ad = opInterstitialAd;
                    if (ad == null) {
                        return;
                    }

                    adapter.callLoadBiddingSuccess(new BidPrice(String.valueOf(ad.getPrice())));
                }

                adapter.callLoadSuccess();
            }

            @Override
            public void onAdShown() {
                LogFactory.getLogger().i(TAG, () -> "onAdShown");
                if (adapter == null) {
                    return;
                }
                adapter.callVideoAdShow();
            }
        });
        // Only the exact string "1" under "openAdInBrowser" enables this. Any other value, a
        // missing key, or a non-String value leaves it off.
        opInterstitialAd.openAdInNativeBrowser("1".equals(serverExtra.get("openAdInBrowser")));
        opInterstitialAd.loadAd();
    }

    @Override
    public void sendLossNotice(int winPrice, String lossReason, String winAdnId) {
        // Ignored if the ad was never created or has been destroyed.
        if (opInterstitialAd != null) {
            opInterstitialAd.sendLossNotice(winPrice, lossReason, winAdnId);
        }
    }

    @Override
    public void sendWinNotice(int secondPrice) {
        if (opInterstitialAd != null) {
            opInterstitialAd.sendWinNotice(secondPrice);
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> localExtra) {
        // Returns silently when there is no SDK object, without reporting a play error.
        InterstitialAd ad = opInterstitialAd;
        if (ad == null) {
            return;
        }
        ad.show(activity);
    }
}
