/*
 * Adapts a KsAdSDK rewarded video to the WMCustomRewardAdapter contract. loadAd resets state and
 * passes the placement id to load, which goes through ReLoadUtil so that the SDK runs under the
 * app id held by KsCustomerProxyC.Storage before the request is sent. The first returned ad is
 * kept in rewardVideoAd, and this object is registered as its interaction listener. Playback
 * events from the SDK are then forwarded to the matching call* methods of the base class. isReady
 * and isRewardVerify are shared by the load callbacks, showAd and the reward callbacks, so a show
 * needs a completed load and uses it up.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsCustomerRewardC extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Uses the runtime simple class name, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getSimpleName();


    KsRewardVideoAd rewardVideoAd;
    /**
     * Set only by a successful load, and cleared by loadAd, by destroyAd when an ad is held, and
     * by each showAd that does not throw.
     */
    boolean isReady = false;
    /**
     * Lets callVideoAdReward fire at most once per load, whichever onRewardVerify overload the SDK
     * calls; loadAd resets it.
     */
    private boolean isRewardVerify = false;
    @Override
    public void destroyAd() {
        // Both fields are reset only when an ad is held; with no ad, isReady keeps its value.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // True only if a load succeeded, the ad has not yet been shown or destroyed, and the SDK
        // still reports the ad as enabled.
        return isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(final Context activity, Map<String, Object> map, final Map<String, Object> extraInfo) {
        try {
            // Reset before the request so that a ready flag or reward flag from an earlier load
            // cannot carry into this one.
            isReady = false;
            isRewardVerify = false;
            Log.d(TAG, "KsCustomerRewardC appid: " + KsCustomerProxyC.Storage.getInstance().getAppId());

            // A missing or non-numeric value makes Long.parseLong in load throw, and the catch
            // below reports that as a 1001 load failure.
            final String placementId = (String) extraInfo.get("placementId");
            Log.d(TAG, "KsCustomerRewardC loadAd "+placementId);
            // A retry value of 1 allows exactly one repeat of the request from onError.
            load(activity, placementId, 1);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    /**
     * Runs the request only after the SDK is set to this adapter's app id; placementId must parse
     * as a long or this throws before the request.
     */
    final void load(Context activity, String placementId, int retry) {
        final long posId = Long.parseLong(placementId);
        // The code inside onLoadAd may run later, from the SDK init callback, rather than within
        // this call.
        ReLoadUtil.reLoadChannelKs(activity, KsCustomerProxyC.Storage.getInstance().getAppId(), new LoadAdListener() {
            @Override
            public void onLoadAd() {
                final KsScene scene = new KsScene.Builder(posId)
                        .build();
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "KsCustomerRewardC:" + msg+"appId:" + KsAdSDK.getAppId()+" code:"+code);

                        // retry once on error code 10020
                        if (code == 10020 && retry > 0) {
                            // Example: the first attempt with retry 1 gets 10020 and reloads with
                            // retry 0; a second 10020 then reaches callLoadFail, so at most two
                            // requests run.
                            load(activity, placementId, 0);
                        } else {
                            callLoadFail(new WMAdapterError(code, msg));
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                        Log.d(TAG, "onRewardVideoAdLoad:"+ KsAdSDK.getAppId());

                        // An empty fill counts as a load failure with code 1002, not as a success.
                        if (list == null || list.size() == 0) {
                            callLoadFail(new WMAdapterError(1002, "onRewardVideoAdLoad list null"));
                            return;
                        }
                        // Only the first ad is used; any others in the list are ignored.
                        rewardVideoAd = list.get(0);

                        // Registering this adapter routes the ad's playback and reward events to
                        // the callbacks below.
                        rewardVideoAd.setRewardAdInteractionListener(KsCustomerRewardC.this);

                        isReady = true;
                        // When getBiddingType() returns 1, the ad's ECPM is sent as the bid price
                        // in text form before callLoadSuccess.
                        if(rewardVideoAd != null && getBiddingType() == 1) {
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                        }
                        callLoadSuccess();
                    }

                    @Override
                    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                        Log.d(TAG, "onRewardVideoResult");
                    }
                });
            }

            @Override
            public void onLoadFail(int code, String message) {
                callLoadFail(new WMAdapterError(code, message));
            }
        });
    }


    @Override
    public void onExtraRewardVerify(int extraRewardType) {
        Log.d(TAG, "onExtraRewardVerify");
    }

    @Override
    public void onPageDismiss() {
        Log.d(TAG, "onPageDismiss");
        // Closing the ad page is reported as the video being closed.
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.d(TAG, "onVideoPlayError");
        // The SDK's code and extra are dropped, and the error is always reported as 1002.
        callVideoAdPlayError(new WMAdapterError(1002, "ks onVideoError"));
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d(TAG, "onVideoPlayEnd");
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayStart() {
        Log.d(TAG, "onVideoPlayStart");
        callVideoAdShow();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        Log.d(TAG, "onVideoSkipToEnd");
        callVideoAdSkipped();
    }


    @Override
    public void onRewardVerify() {
        Log.d(TAG, "onRewardVerify");
        // Shares the flag with the other overload, so only the first verification after a load
        // grants the reward.
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        Log.d(TAG, "onRewardVerify");
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
        Log.d(TAG, "onRewardStepVerify");
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callVideoAdClick();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {
        try {
            // An ad is shown at most once: isReady is cleared after every show attempt, even when
            // nothing was shown, which is reported as a play error.
            if (isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                // Every show passes the rewardVideoConfig held by the HjKsManager singleton.
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }
            isReady = false;
        } catch (Throwable e) {
            // Any Throwable from showing becomes a 1002 play error; on this path isReady is not
            // cleared.
            callVideoAdPlayError(new WMAdapterError(1002, e.getMessage()));
        }
    }

    /**
     * Bid outcomes are ignored, and nothing is released or changed after a win or a loss.
     */
    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {

    }


}
