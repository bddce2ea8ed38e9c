/*
 * Adapts a KsAdSDK splash-screen ad to WMCustomSplashAdapter. loadAd checks the context and passes
 * the placement id to load, which uses ReLoadUtil so that the SDK runs under the app id held by
 * KsCustomerProxy.Storage before the request is sent. When a load succeeds, the ad and its view
 * are stored; the view is built with this object as interaction listener. showAd later places that
 * view into the caller's container. Show, click, skip and end events go to the matching call*
 * methods, and isReady ties one finished load to a single showAd.
 */
package com.hj.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.Map;

public class KsCustomerSplash extends WMCustomSplashAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    String TAG = this.getClass().getSimpleName();

    /**
     * splashAd and view are filled together at load time; showAd uses the view, and isReady() uses
     * the ad.
     */
    KsSplashScreenAd splashAd;
    View view;

    /**
     * Set by a successful load, and cleared by loadAd, by destroyAd when an ad is held, and by
     * each showAd that does not throw.
     */
    boolean isReady = false;

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            splashAd = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // True only after a successful load that has not yet been shown or destroyed, while the
        // SDK still reports the ad as enabled.
        return isReady && splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void loadAd(final Context activity, Map<String, Object> map, final Map<String, Object> extraInfo) {
        try {
            isReady = false;

            Log.d(TAG, "KsCustomerSplash appid: " + KsCustomerProxy.Storage.getInstance().getAppId());
            // Checked before parsing because this context is later passed to getView to build the
            // ad view.
            if (activity == null) {
                callLoadFail(new WMAdapterError(1001, "activity is null"));
                return;
            }
            // A null or non-numeric value makes Long.parseLong in load throw, and the catch below
            // reports that as 1001.
            final String placementId = (String) extraInfo.get("placementId");
            Log.d(TAG, "KsCustomerSplash loadAd "+placementId);
            load(activity, placementId, 1);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    final void load(Context activity, String placementId, int retry) {
        final long posId = Long.parseLong(placementId);
        // The app id comes from KsCustomerProxy.Storage, and the request runs in onLoadAd, which
        // may come after an SDK re-init.
        ReLoadUtil.reLoadChannelKs(activity, KsCustomerProxy.Storage.getInstance().getAppId() , new LoadAdListener() {
            @Override
            public void onLoadAd() {
                final KsScene scene = new KsScene.Builder(posId)
                        .build();
                Log.d(TAG, "KsCustomerSplash appid2: " + KsAdSDK.getAppId());
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "onSplashLoadFail:" + msg+"appId:" + KsAdSDK.getAppId()+" code:"+code);
                        // retry once on error code 10020
                        if (code == 10020 && retry > 0) {
                            // Example: retry 1 with error 10020 reloads once with retry 0, so a
                            // second 10020 fails the load.
                            load(activity, placementId, 0);
                        } else {
                            callLoadFail(new WMAdapterError(code, msg));
                        }
                    }

                    // 当开屏广告物料加载成功时回调
                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        Log.d(TAG, "onSplashRenderSuccess:"+KsAdSDK.getAppId());
                        splashAd = ksSplashScreenAd;
                        // Building the view here passes this adapter as its listener, so show,
                        // click and skip events reach the methods below.
                        view = splashAd.getView(activity, KsCustomerSplash.this);
                        isReady = true;
                        // The ECPM is sent as the bid price only when getBiddingType() returns 1,
                        // and always before callLoadSuccess.
                        if(splashAd != null && getBiddingType() == 1){
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
                        }
                        callLoadSuccess();
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // Only the fill count is logged; the ad itself arrives in
                        // onSplashScreenAdLoad.
                        Log.d(TAG, "onRequestResult，广告填充数量：" + adNumber);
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
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callSplashAdClick();
    }

    @Override
    public void onAdShowEnd() {
        Log.d(TAG, "onAdShowEnd");
        // A normal end and a skip both report the splash as closed.
        callSplashAdClosed();
    }

    @Override
    public void onAdShowError(int code, String message) {
        Log.d(TAG, "onAdShowError: " + message);
        callSplashAdShowError(new WMAdapterError(code, message));
    }

    @Override
    public void onAdShowStart() {
        Log.d(TAG, "onAdShowStart");
        callSplashAdShow();
    }

    @Override
    public void onSkippedAd() {
        Log.d(TAG, "onSkippedAd");
        callSplashAdClosed();
    }

    @Override
    public void showAd(ViewGroup viewGroup, Map<String, Object> map) {
        try {
            if (isReady && splashAd != null && splashAd.isAdEnable()) {
                // Existing children are removed so that the ad view alone fills the container.
                viewGroup.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
            } else {
                // Also reached on a second show after one has already used up isReady.
                callSplashAdShowError(new WMAdapterError(1002, "mSplashAD is null"));
            }
            // If anything above throws, this reset is skipped.
            isReady = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(1002, e.getMessage()));
        }
    }

    /**
     * Bid outcomes are ignored after a win or a loss.
     */
    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {

    }

    @Override
    public void onDownloadTipsDialogCancel() {
        // The download-tips dialog callbacks are only logged.
        Log.d(TAG, "onDownloadTipsDialogCancel");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        Log.d(TAG, "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        Log.d(TAG, "onDownloadTipsDialogShow");
    }
}
