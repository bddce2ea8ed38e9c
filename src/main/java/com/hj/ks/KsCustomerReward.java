/*
 * Adapts a rewarded video from the Ks ad SDK to WMCustomRewardAdapter. loadAd resets the ready and
 * reward flags, then load waits on ReLoadUtil.reLoadChannelKs before requesting a reward video.
 * The first renderable ad is kept and this object becomes its interaction listener. showAd plays
 * the ad once with the config held by HjKsManager and clears isReady. SDK playback events go to
 * the callVideoAd methods, and isRewardVerify lets the reward be granted at most once per load.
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

public class KsCustomerReward extends WMCustomRewardAdapter implements KsRewardVideoAd.RewardAdInteractionListener {
    /**
     * Ad from the last successful load; cleared by destroyAd.
     */
    KsRewardVideoAd rewardVideoAd;
    String TAG = getClass().getSimpleName();
    boolean isReady = false;

    /**
     * True once a reward was reported for the current load; reset by loadAd so each loaded ad can
     * grant one reward.
     */
    private boolean isRewardVerify = false;

    @Override
    public void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Also asks the SDK whether the held ad can still be shown, so a loaded ad the SDK no
        // longer enables reports not ready.
        return isReady && rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map, Map<String, Object> extras) {
        try {
            // Both flags are reset before the request, so a pending load never looks ready and the
            // next ad can grant its reward.
            isReady = false;
            isRewardVerify = false;
            Log.d(TAG, "KsCustomerReward appid: " + KsCustomerProxy.Storage.getInstance().getAppId() );
            // A missing or non-String placementId, or one that Long.parseLong rejects in load,
            // ends as load failure 1001 with the exception's message.
            String placementId = (String) extras.get("placementId");

            Log.d(TAG, "KsCustomerReward loadAd " + placementId );
            load( context ,  placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    private void load(Context context , String placementId){

        // Loads only after ReLoadUtil has handled the channel for the stored app id.
        // A non-numeric placement id throws here, inside loadAd's try.
        final long posId = Long.parseLong(placementId);
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), new LoadAdListener() {
            @Override
            public void onLoadAd() {

                // Only the position id is set on the request scene.
                KsScene scene = new KsScene.Builder(posId).build();
                // 请求加载广告
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(final int code, final String msg) {
                        Log.d(TAG, "onError:" + msg +
                                "appId:" + KsAdSDK.getAppId() +
                                " code:" + code);
                        // The SDK error code and message pass through unchanged.
                        callLoadFail(new WMAdapterError(code, msg));
                    }

                    @Override
                    public void onRewardVideoResult(List<KsRewardVideoAd> list) {// 这个方法就是用来返回全部的广告
                        Log.d(TAG, "onRewardVideoResult");
                        // This callback only logs; whether the load succeeded is decided in
                        // onRewardVideoAdLoad.
                        if (list != null && list.size() != 0) {
                            Log.d(TAG, "onRewardVideoResult list size" + list.size());
                        } else {
                            Log.d(TAG, "onRewardVideoResult list is empty");
                        }
                    }

                    // 这个方法返回的是能渲染出来的广告
                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                        Log.d(TAG, "onRewardVideoAdLoad:" + KsAdSDK.getAppId());

                        Log.d(TAG, "getBiddingType:" + getBiddingType());
                        // A null or empty list is a no-fill and is reported as failure 1002.
                        if (adList != null && adList.size() != 0) {
                            Log.d(TAG, "onRewardVideoAdLoad list size" + adList.size());
                            // Only the first ad is used. The listener is attached before success
                            // is reported so playback events reach this adapter.
                            rewardVideoAd = adList.get(0);
                            rewardVideoAd.setRewardAdInteractionListener(KsCustomerReward.this);
                            isReady = true;
                            //在加载回调成功时判断 广告类型是否竞价广告 如果是竞价类型返回加载成功 和获取当前广告价格
                            if(rewardVideoAd != null && getBiddingType() == 1){
                                // The int eCPM is turned into its decimal string for the bid and
                                // sent before callLoadSuccess; for example, 120 becomes
                                // BidPrice("120").
                                callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.getECPM())));
                            }
                            callLoadSuccess();
                        } else {
                            Log.d(TAG, "onRewardVideoAdLoad list is empty");
                            callLoadFail(new WMAdapterError(1002, "onRewardVideoAdLoad list null"));
                        }
                    }
                });
            }

            @Override
            public void onLoadFail(int code, String message) {
                // A failure from ReLoadUtil skips the SDK request and is reported as a load
                // failure with the same code and message.
                callLoadFail(new WMAdapterError(code, message));
            }
        });
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> extras) {
        try {
            // Showing needs the held ad, the ready flag and the SDK's isAdEnable; otherwise play
            // error 1002 is reported.
            if (rewardVideoAd != null && isReady && rewardVideoAd.isAdEnable()) {
                // Play options come from the shared rewardVideoConfig on HjKsManager, not from
                // extras.
                rewardVideoAd.showRewardVideoAd(activity, HjKsManager.getInstance().rewardVideoConfig);
            } else {
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }

            // Cleared after each attempt, so one load allows one show.
            isReady = false;
        }catch (Throwable e){
            // Any Throwable while showing becomes play error 1002 carrying its message.
            callVideoAdPlayError(new WMAdapterError(1002, e.getMessage()));
        }
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onPageDismiss() {
        Log.d(TAG, "onPageDismiss");
        // For this ad type, the page dismissal is what reports the close.
        callVideoAdClosed();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.d(TAG, "onVideoPlayError");
        // The SDK code and extra are dropped, and every playback error is reported as 1002.
        callVideoAdPlayError(new WMAdapterError(1002, "ks onVideoError"));
    }

    @Override
    public void onVideoPlayStart() {
        Log.d(TAG, "onVideoPlayStart");
        // Playback start is what reports the ad as shown.
        callVideoAdShow();
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        Log.d(TAG, "onVideoSkipToEnd");
        // Skipping to the end counts as a skip, not as completion.
        callVideoAdSkipped();
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d(TAG, "onVideoPlayEnd");
        callVideoAdPlayComplete();
    }


    @Override
    public void onExtraRewardVerify(int extraRewardType) {
        // Extra and step rewards are only logged and never grant a reward.
        Log.d(TAG, "onExtraRewardVerify");
    }
    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
        Log.d(TAG, "onRewardStepVerify");
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
        Log.d(TAG, "onRewardVerify");
        // Both onRewardVerify overloads share this flag, so whichever fires first grants the
        // reward and later calls for the same load do nothing.
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }

    @Override
    public void onRewardVerify() {
        Log.d(TAG, "onRewardVerify");
        if (!isRewardVerify) {
            isRewardVerify = true;
            callVideoAdReward(true);
        }
    }


}
