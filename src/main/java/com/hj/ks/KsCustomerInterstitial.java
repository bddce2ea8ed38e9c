/*
 * Adapts an interstitial ad from the Ks ad SDK to the WMCustomInterstitialAdapter contract. loadAd
 * reads the placement id from extras and passes it to load. load waits on
 * ReLoadUtil.reLoadChannelKs, then asks the SDK load manager for an interstitial, keeps the first
 * ad returned in interstitialAD and sets isReady. showAd plays that ad once and clears isReady, so
 * another load is needed before the next show. While the ad plays, this object is its interaction
 * listener and forwards SDK events to the matching callVideoAd methods.
 */
package com.hj.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsCustomerInterstitial extends WMCustomInterstitialAdapter implements KsInterstitialAd.AdInteractionListener{
    /**
     * Ad kept from the last successful load; null before any load and after destroyAd.
     */
    KsInterstitialAd interstitialAD;
    String TAG = getClass().getSimpleName();
    /**
     * Set only when a load delivers an ad, and cleared at the start of each load and after each
     * showAd attempt.
     */
    boolean isReady = false;

    @Override
    public void destroyAd() {
        if (interstitialAD != null) {
            interstitialAD = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // Requires both the flag and a held ad.
        return isReady && interstitialAD != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map, Map<String, Object> extras) {
        try {
            // Cleared first so isReady() reports false while a new load is pending, even if an
            // older ad is still held.
            isReady = false;
            Log.d(TAG, "KsCustomerInterstitial appid: " + KsCustomerProxy.Storage.getInstance().getAppId() );
            // placementId must be a String in extras. A missing key passes null on, which
            // Long.parseLong in load rejects. Any exception here or in load ends as load failure
            // 1001 with the exception message.
            String placementId = (String) extras.get("placementId");
            Log.d(TAG, "KsCustomerInterstitial loadAd " + placementId );
            load(context, placementId);

        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    private void load(Context context, String placementId) {
        // The load runs only once ReLoadUtil has handled the channel for the stored app id. The
        // app id is empty or null if initializeADN has not run.
        // The id must be numeric. It is parsed before ReLoadUtil runs the callback, so a bad id
        // throws into loadAd's try.
        final long posId = Long.parseLong(placementId);
        ReLoadUtil.reLoadChannelKs(context, KsCustomerProxy.Storage.getInstance().getAppId(), new LoadAdListener() {
            @Override
            public void onLoadAd() {

                // The scene carries only the numeric position id; no other request options are
                // set.
                KsScene scene = new KsScene.Builder(posId)
                        .build();

                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    // 广告加载失败回调
                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "KsCustomerInterstitial:" + msg +
                                    "appId:" + KsAdSDK.getAppId() +
                                    " code:" + code);

                        // The SDK error code and message are forwarded unchanged as the load
                        // failure.
                        callLoadFail(new WMAdapterError(code, msg));
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // 成功请求到一批广告素材,但在此刻还不能称为广告填充
                        // 建议, 不做任何处理
                        Log.d(TAG, "onRequestResult，广告填充数量：" + adNumber);
                    }

                    // 这个方法返回的是能渲染出来的广告
                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                        Log.d(TAG, "onInterstitialAdLoad");

                        Log.d(TAG, "getBiddingType:" + getBiddingType());
                        // A null or empty list means nothing renderable came back, and this is
                        // reported as failure 1002.
                        if (adList == null || adList.size() <= 0) {
                            callLoadFail(new WMAdapterError(1002, "广告无填充"));
                        } else {
                            // Only the first ad is kept and any others in the list are ignored.
                            // The listener is attached here so show, click, close and playback
                            // events reach this adapter.
                            interstitialAD = adList.get(0);
                            isReady = true;
                            interstitialAD.setAdInteractionListener(KsCustomerInterstitial.this);
                            // For bidding type 1, the ad's eCPM is sent as a bid price string
                            // before the plain success; for example, an eCPM of 350 becomes
                            // BidPrice("350").
                            if(interstitialAD != null && getBiddingType() == 1){
                                callLoadBiddingSuccess(new BidPrice(String.valueOf(interstitialAD.getECPM())));
                            }
                            callLoadSuccess();
                        }
                    }
                });
            }

            @Override
            public void onLoadFail(int code, String message) {
                // A failure from ReLoadUtil skips the SDK request and is passed on as a load
                // failure with the same code and message.
                callLoadFail(new WMAdapterError(code, message));
            }
        });
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        // SDK show, close and click map one to one onto the adapter's video callbacks.
        callVideoAdShow();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onVideoPlayStart() {
        // Start of playback is only logged; the show callback comes from onAdShow.
        Log.d(TAG, "onVideoPlayStart");
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d(TAG, "onVideoPlayEnd");
        // End of playback is reported as play completion.
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.d(TAG, "onVideoPlayError");
        // The SDK error code is kept, but the extra value is dropped and the message is fixed.
        callVideoAdPlayError(new WMAdapterError(code, "广告渲染失败！"));
    }

    @Override
    public void onSkippedAd() {
        Log.d(TAG, "onSkippedAd");
        callVideoAdSkipped();
    }

    @Override
    public void onPageDismiss() {
        // Only logged; the close reported to the adapter comes from onAdClosed.
        Log.d(TAG, "onPageDismiss");
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtras, Map<String, Object> extras) {
        try {
            // Playing needs both a held ad and the ready flag; otherwise failure 1002 is reported
            // as a play error instead of being thrown.
            if (interstitialAD != null && isReady) {
                // Default play config with no options set.
                KsVideoPlayConfig config =new KsVideoPlayConfig.Builder()
                        .build();
                interstitialAD.showInterstitialAd(activity, config);
            } else {
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }
            // Cleared after every attempt, shown or not, so a held ad is shown at most once per
            // load.
            isReady = false;
        }catch (Throwable e){
            // Any Throwable from showing, including Errors, becomes play error 1002 with its
            // message.
            callVideoAdPlayError(new WMAdapterError(1002, e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {

    }
}
