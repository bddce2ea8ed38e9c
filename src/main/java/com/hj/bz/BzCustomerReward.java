/*
 * Wraps an SDK rewarded video in the mediation framework's custom reward adapter. loadAd takes
 * placementId from serverExtra and creates and loads a RewardedVideoAd with this object as its
 * listener. The SDK's callbacks then forward load, show, click, completion, reward and close
 * events to the base class's call* methods. isReady is set only by onRewardedVideoAdLoaded and
 * cleared by load, destroy and every showAd call, so isReady() reports false from the first show
 * attempt until the next load completes.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class BzCustomerReward extends WMCustomRewardAdapter implements RewardedVideoAdListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Replaced on every load, and null before the first load and after destroyAd.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private boolean isReady = false;

    private void load(Context context, String placementId) {
        mRewardedVideoAd = new RewardedVideoAd(context, placementId, this, 10000L, 2);
        mRewardedVideoAd.loadAd();
    }

    @Override
    public void destroyAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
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
            // Cleared first so a repeated load reports not ready until its own loaded callback
            // arrives.
            isReady = false;

            Log.d(TAG, "BzCustomerReward appid: " + BzCustomerProxy.Storage.getInstance().getAppId());
            // A null serverExtra or a non-String value throws here, and the catch reports a load
            // failure with code 1001.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "BzCustomerReward loadAd: " + placementId);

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
        Log.i("BeiZisDemo", "enter onRewardedVideoAdLoaded");
        // Readiness is taken from the SDK ad's isLoaded, not from the isReady flag; an ad that is
        // not loaded becomes a play error with code 1002.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.showAd(activity);
        } else {
            callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
        }
        // Cleared whether the show went ahead or failed.
        isReady = false;
    }

    @Override
    public void onRewarded() {
        Log.d(TAG, "onRewarded");
        // Every reward callback is passed on as a granted reward (true).
        callVideoAdReward(true);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errCode) {
        Log.d(TAG, "onRewardedVideoAdFailedToLoad=" + errCode);
        callLoadFail(new WMAdapterError(errCode, "onRewardedVideoAdFailedToLoad"));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded");
        isReady = true;

        if (mRewardedVideoAd != null) {
            // Only when getBiddingType() returns 1 is the SDK's eCPM reported as a bid price, as
            // text via String.valueOf; callLoadSuccess follows either way.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(mRewardedVideoAd.getECPM())));
            }
        }

        callLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdShown() {
        Log.d(TAG, "onRewardedVideoAdShown");
        callVideoAdShow();
    }

    @Override
    public void onRewardedVideoCacheSuccess() {
        // Caching is only logged; readiness comes from onRewardedVideoAdLoaded.
        Log.d(TAG, "onRewardedVideoCacheSuccess");
    }

    @Override
    public void onRewardedVideoClick() {
        Log.d(TAG, "onRewardedVideoClick");
        callVideoAdClick();
    }

    @Override
    public void onRewardedVideoComplete() {
        Log.d(TAG, "onRewardedVideoComplete");
        callVideoAdPlayComplete();
    }


    @Override
    public void onRewardedVideoPlayError() {
        Log.d(TAG, "onRewardedVideoPlayError");
        // A playback error is reported as a play error with code 0.
        callVideoAdPlayError(new WMAdapterError(0, "onRewardedVideoPlayError"));
    }

}
