/*
 * Bridges one placement's rewarded-video ads from the ad SDK to the WM custom reward adapter.
 * loadAd resets readiness and passes the placement id to load, which hands ReLoadUtil a runnable
 * that builds the SDK ad and registers this object as its listener. SDK callbacks set the
 * readiness flag on load success, report the bid price and load outcome, and map playback, click,
 * close and reward events to the matching WM calls. The flag and the ad object are shared by
 * isReady, showAd and destroyAd, and showAd consumes the flag, so each successful load allows one
 * show.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.rewardVideo.WindRewardAdRequest;
import com.quatatix.vivasg.rewardVideo.WindRewardInfo;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAd;
import com.quatatix.vivasg.rewardVideo.WindRewardVideoAdListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerReward
        extends WMCustomRewardAdapter
        implements WindRewardVideoAdListener {
    private  String TAG = getClass().getSimpleName();
    private WindRewardVideoAd windRewardVideoAd;
    /**
     * Set only by onRewardAdLoadSuccess; cleared by loadAd, showAd and destroyAd.
     */
    private boolean isReady  = false;

    @Override
    public boolean isReady() {
        // Requires both the flag and the SDK's own check, so after a show this returns false until
        // the next load succeeds, even while the SDK still reports ready.
        return isReady && windRewardVideoAd != null && windRewardVideoAd.isReady();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> extraOption) {
        try {
            // The ad is shown at most once per successful load. The flag is cleared even when the
            // SDK reported not ready, so a second call is a play error until the next load succeeds.
            if(isReady && windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                windRewardVideoAd.show(showExtra);
            } else {
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }
            isReady = false;
        } catch (Throwable ex) {
            callVideoAdPlayError(new WMAdapterError(1002,ex.getMessage()));
        }
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        Log.d(TAG, "SigCustomerReward onRewardAdLoadSuccess: "+ placementId);
        isReady = true;
        Log.d(TAG, "SigCustomerReward ecpm: " + (windRewardVideoAd != null ? windRewardVideoAd.getEcpm() : null));
        Log.d(TAG, "SigCustomerReward bidding type: " + getBiddingType());
        // With bidding type 1 the price goes out before callLoadSuccess; a null or empty eCPM is
        // sent as "0", so getEcpm() returning null yields BidPrice("0").
        if (windRewardVideoAd != null && getBiddingType() == 1) {
            String ecpm = "0";
            if(windRewardVideoAd.getEcpm() != null && !"".equals(windRewardVideoAd.getEcpm())) {
                ecpm = windRewardVideoAd.getEcpm();
            }
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        callLoadSuccess();
    }

    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {
        Log.d(TAG, "SigCustomerReward onRewardAdPreLoadSuccess: "+ placementId);
    }


    @Override
    public void onRewardAdPreLoadFail(String placementId) {
        Log.d(TAG, "SigCustomerReward onRewardAdPreLoadFail: "+ placementId);
        // The SDK passes no error object here, so a preload failure becomes a load failure with
        // code 1002 and a fixed no-fill message.
        callLoadFail(new WMAdapterError(1002, "无广告填充"));
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
        Log.d(TAG, "SigCustomerReward onRewardAdLoadError: "+ placementId);
        // Load errors keep the SDK's code and message.
        callLoadFail(new WMAdapterError(windAdError.getErrorCode(),windAdError.getMessage()));
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        Log.d(TAG,"onRewardAdPlayStart");
        callVideoAdShow();
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {
        Log.d(TAG,"onRewardAdPlayEnd");
        callVideoAdPlayComplete();
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
        Log.d(TAG,"onRewardAdPlayError");
        // The SDK error is not passed on; every playback error reaches the framework with code
        // 1002 and the same fixed message.
        callVideoAdPlayError(new WMAdapterError(1002,"sig onVideoError"));
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        Log.d(TAG,"onRewardAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        Log.d(TAG,"onRewardAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
        Log.d(TAG,"onRewardAdRewarded");
        // The reward is always reported as granted; the WindRewardInfo contents are not examined.
        callVideoAdReward(true);
    }

    @Override
    public void loadAd(Context context, Map<String, Object> unused, Map<String, Object> extras) {
        try {
            // Cleared first, so a stale success cannot make a new load look ready before its own
            // callback arrives.
            isReady = false;
            Log.d(TAG, "SigCustomerReward appid: " + SigCustomerProxy.Storage.getInstance().getAppId());
            // A null extras map or a non-String value throws here and is reported through
            // callLoadFail with code 1001; a missing key sends null on as the placement id.
            final String placementId = (String) extras.get("placementId");
            Log.d(TAG, "SigCustomerReward loadAd: " + placementId);
            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    private void load(Context context, final String placementId) {
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), new Runnable() {
            @Override
            public void run() {
                // Each load builds a fresh request and ad, replacing the field's earlier reference
                // once the runnable runs; the two other request arguments are left null.
                WindRewardAdRequest request = new WindRewardAdRequest(placementId, null, null);
                windRewardVideoAd = new WindRewardVideoAd(request);

                // Registered before loadAd so that the load callbacks reach this adapter.
                windRewardVideoAd.setWindRewardVideoAdListener(SigCustomerReward.this);

                windRewardVideoAd.loadAd();
            }
        });
    }

    @Override
    public void destroyAd() {
        if (windRewardVideoAd != null) {
            windRewardVideoAd.destroy();
            windRewardVideoAd = null;
            // After this, isReady returns false and showAd reports a play error until a new load
            // succeeds.
            isReady = false;
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {

    }
}
