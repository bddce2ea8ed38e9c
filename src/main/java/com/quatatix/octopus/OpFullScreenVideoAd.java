/*
 * Wraps the com.octopus.ad FullScreenVideoAd for InterstitialAdAdapter. loadAd creates the SDK
 * object with a listener that forwards click, close, show, load success and load failure to the
 * adapter, sets the browser option, and then starts loading. The other methods forward to the SDK
 * object only while it exists. destroy releases the SDK object and drops the adapter reference;
 * after that, every listener callback returns early.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.octopus.ad.FullScreenVideoAd;
import com.octopus.ad.FullScreenVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class OpFullScreenVideoAd extends OpInterstitialAd {
    private static final String TAG = "octopus.OpFullScreenVideoAd";

    /**
     * Null before loadAd and after destroy, and each method below guards for both cases.
     */
    private com.octopus.ad.FullScreenVideoAd opFullScreenVideoAd;

    public OpFullScreenVideoAd(WMCustomInterstitialAdapter adapter) {
        super(adapter);
    }

    @Override
    public void destroy() {
        if (opFullScreenVideoAd != null) {
            opFullScreenVideoAd.destroy();
            opFullScreenVideoAd = null;
        }

        // After this, callbacks the SDK still delivers find adapter null and are dropped.
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public Object getChannelObject() {
        return opFullScreenVideoAd;
    }

    @Override
    public String getRequestId() {
        if (opFullScreenVideoAd != null) {
            return opFullScreenVideoAd.getRequestId();
        }
        // Returns an empty string rather than null before the SDK object is created.
        return "";
    }

    @Override
    public boolean isReady() {
        // Ready only when the SDK object exists and the SDK reports it valid.
        return opFullScreenVideoAd != null && opFullScreenVideoAd.isValid();
    }

    @Override
    public void loadAd(Context context, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        opFullScreenVideoAd = new com.octopus.ad.FullScreenVideoAd(context, placementId, new FullScreenVideoAdListener() {
            @Override
            public void onAdCacheLoaded(boolean success) {
                // The cache result is only logged; load success reaches the adapter from
                // onAdLoaded.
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
                // The SDK's integer error code becomes the WMAdapterError code, paired with the
                // generic load error message.
                adapter.callLoadFail(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
            }

            @Override
            public void onAdLoaded() {
                LogFactory.getLogger().i(TAG, () -> "onAdLoaded");
                if (adapter == null) {
                    return;
                }

                // With bidding type 1, the price is reported first, for example 120 becomes "120".
                // If the SDK object was already cleared, the callback returns without calling
                // callLoadSuccess either.
                if (adapter.getBiddingType() == 1) {
                    // cpm 竞价
                    com.octopus.ad.FullScreenVideoAd ad = opFullScreenVideoAd;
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
        // True only when serverExtra maps "openAdInBrowser" to the exact string "1". A missing key
        // or an Integer 1 gives false. The option is set before loading starts.
        opFullScreenVideoAd.openAdInNativeBrowser("1".equals(serverExtra.get("openAdInBrowser")));
        opFullScreenVideoAd.loadAd();
    }

    @Override
    public void sendLossNotice(int winPrice, String lossReason, String winAdnId) {
        // Bid notices are dropped when nothing has been loaded or the ad was destroyed.
        if (opFullScreenVideoAd != null) {
            opFullScreenVideoAd.sendLossNotice(winPrice, lossReason, winAdnId);
        }
    }

    @Override
    public void sendWinNotice(int secondPrice) {
        if (opFullScreenVideoAd != null) {
            opFullScreenVideoAd.sendWinNotice(secondPrice);
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> localExtra) {
        // Does nothing and reports no error when there is no SDK object; InterstitialAdAdapter
        // checks isReady before calling this.
        com.octopus.ad.FullScreenVideoAd ad = opFullScreenVideoAd;
        if (ad == null) {
            return;
        }
        ad.show(activity);
    }
}
