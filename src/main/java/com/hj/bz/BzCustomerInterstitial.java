/*
 * Wraps an SDK interstitial ad in the mediation framework's custom interstitial adapter. loadAd
 * takes placementId from serverExtra, builds a fresh InterstitialAd with this object as its
 * listener and starts loading. The SDK then calls back into the onAd* methods, and each one
 * forwards its event to the matching call* method of the base class. isReady is cleared at every
 * load and destroy and set only in onAdLoaded, while showAd asks the SDK ad itself whether it is
 * loaded.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerInterstitial extends WMCustomInterstitialAdapter implements InterstitialAdListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Replaced on every load, and null before the first load and after destroyAd, which is why
     * showAd and onAdLoaded test it for null.
     */
    private InterstitialAd mInterstitialAd;
    private boolean isReady = false;

    private void load(Context context, String placementId) {
        // Passing this makes the adapter the listener, so this ad's events arrive at onAdClick,
        // onAdLoaded and the other callbacks below.
        mInterstitialAd = new InterstitialAd(context, placementId, this, 5000L, 1);
        mInterstitialAd.loadAd();
    }

    @Override
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Cleared first so a repeated load reports not ready until its own onAdLoaded arrives.
            isReady = false;

            Log.d(TAG, "BzCustomerInterstitial appid: " + BzCustomerProxy.Storage.getInstance().getAppId());
            // A null serverExtra or a non-String value throws here, and the catch turns it into a
            // load failure with code 1001.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "BzCustomerInterstitial loadAd " + placementId);

            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> ignored, Map<String, Object> extra) {
        // Showing before load completes is reported as a play error.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
        }
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        callVideoAdClick();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onAdFailed(int errorCode) {
        Log.d(TAG, "onAdFailed=" + errorCode);
        callLoadFail(new WMAdapterError(errorCode, "onAdFailed"));
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
        isReady = true;
        if (mInterstitialAd != null) {
            // Only when getBiddingType() returns 1 is the SDK's eCPM sent as a bid price, as text
            // via String.valueOf; callLoadSuccess follows in every case.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(mInterstitialAd.getECPM())));
            }
        }
        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        Log.d(TAG, "onAdShown");
        callVideoAdShow();
    }
}
