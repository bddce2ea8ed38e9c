/*
 * Adapts a GDT rewarded video to the framework's custom reward adapter. loadAd reads the placement
 * id and passes it to load, which restarts the SDK with the stored app id and then builds and
 * loads a RewardVideoAD with this object as its listener. onADLoad marks the ad ready and reports
 * load success, with an eCPM bid price when the bidding type is 1. Reward, click, exposure, close
 * and completion callbacks are forwarded to the framework. showAd checks readiness, prior display
 * and validity before showing, and clears the ready flag after each attempt.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerReward extends WMCustomRewardAdapter implements RewardVideoADListener {

    private String TAG = getClass().getSimpleName();

    /**
     * Current SDK ad, replaced each time a load's SDK start succeeds.
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Set by onADLoad, cleared by showAd and destroyAd.
     */
    private boolean isReady = false;

    @Override
    public void onError(AdError error) {
        Log.d(TAG, "onError: " + error.getErrorMsg());
        // Error callback for the reward ad. An error once the ad has been shown is a play error;
        // any other is a load failure.
        if (rewardVideoAD != null && rewardVideoAD.hasShown()) {
            callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getErrorMsg()));
        } else {
            callLoadFail(new WMAdapterError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    private void load(Context context, String placementId) {
        ReLoadUtil.reLoadChannelGdt(context, GdtCustomerProxy.Storage.getInstance().getAppId(), new LoadAdListener() {
            @Override
            public void onLoadAd() {
                // loadAd does no Activity check, so any Context reaches the SDK constructor here.
                rewardVideoAD = new RewardVideoAD(context, placementId, GdtCustomerReward.this);
                rewardVideoAD.loadAD();
            }

            @Override
            public void onLoadFail(int code, String message) {
                callLoadFail(new WMAdapterError(code, message));
            }
        });
    }

    @Override
    public void destroyAd() {
        if (rewardVideoAD != null) {
            // Dropping the reference makes isReady() and showAd() treat the slot as empty.
            rewardVideoAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // An ad that has already been shown also counts as not ready, even while the flag is still
        // set.
        return isReady && rewardVideoAD != null && !rewardVideoAD.hasShown() && rewardVideoAD.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            Log.d(TAG, "GdtCustomerReward appid: " + GdtCustomerProxy.Storage.getInstance().getAppId());
            // A null or non-String placementId behaves as in the interstitial adapter: null is
            // passed on, and a wrong type fails the load with 1001.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "GdtCustomerReward loadAd: " + placementId);
            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {}

    @Override
    public void onADClick() {
        Log.d(TAG, "onADClick");
        callVideoAdClick();
    }

    @Override
    public void onADClose() {
        Log.d(TAG, "onADClose");
        callVideoAdClosed();
    }

    @Override
    public void onADExpose() {
        Log.d(TAG, "onADExpose");
        callVideoAdShow();
    }

    @Override
    public void onADLoad() {
        Log.d(TAG, "onADLoad");
        // Set before the calls below, so isReady() is already true when the framework hears of
        // success.
        isReady = true;
        // Bidding type 1 turns the SDK eCPM into a price string; for example, 80 becomes "80".
        if(rewardVideoAD != null && getBiddingType() == 1){
            callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAD.getECPM())));
        }
        callLoadSuccess();
    }

    @Override
    public void onADShow() {
        Log.d(TAG, "onADShow");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Log.d(TAG, "onReward");
        // Every reward callback reports a granted reward; the map's contents are not inspected.
        callVideoAdReward(true);
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoComplete");
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> extraOption) {
        try {
            // Checks run in order: not ready, already shown, then invalid. Each gives a 1002 play
            // error instead of a show.
            if (rewardVideoAD != null && isReady) {
                if (rewardVideoAD.hasShown()) {
                    callVideoAdPlayError(new WMAdapterError(1002, "广告已展示过"));
                } else {
                    if (rewardVideoAD.isValid()) {
                        rewardVideoAD.showAD();
                    } else {
                        callVideoAdPlayError(new WMAdapterError(1002, "广告已过期"));
                    }
                }
            } else {
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }
            // Cleared on every normal return, so one load gives at most one show attempt; on a
            // Throwable the flag is left as it was.
            isReady = false;
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(1002, throwable.getMessage()));
        }
    }
}
