/*
 * Adapts a KsAdSDK splash-screen ad to WMCustomSplashAdapter, using the app id held by
 * KsCustomerProxyC.Storage. loadAd checks the context and hands the placement id to load, which
 * calls ReLoadUtil so the SDK is under that app id before the request. When the ad loads, its view
 * is built at once with this object as interaction listener and kept for showAd. showAd places the
 * view into the container it is given. SDK show, click, skip and end events are forwarded to the
 * base-class call* methods, and isReady lets a finished load be shown once.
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

public class KsCustomerSplashC extends WMCustomSplashAdapter implements KsSplashScreenAd.SplashScreenAdInteractionListener {


    String TAG = this.getClass().getSimpleName();

    /**
     * The ad and its view are set together on load; showAd attaches the view, and isReady() checks
     * the ad.
     */
    KsSplashScreenAd splashAd;
    View view;
    /**
     * True only between a successful load and the next loadAd, showAd that does not throw, or
     * destroyAd when an ad is held.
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
        // Requires the flag, a stored ad, and the SDK reporting that ad as still enabled.
        return isReady && splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void loadAd(final Context activity, Map<String, Object> map, final Map<String, Object> extraInfo) {
        try {
            isReady = false;

            Log.d(TAG, "KsCustomerSplashC appid: " + KsCustomerProxyC.Storage.getInstance().getAppId());
            // Rejected early because the context is later needed by getView to build the ad view.
            if (activity == null) {
                callLoadFail(new WMAdapterError(1001, "activity is null"));
                return;
            }
            // Long.parseLong in load throws on a null or non-numeric value, and the catch below
            // reports it as 1001.
            final String placementId = (String) extraInfo.get("placementId");
            Log.d(TAG, "KsCustomerSplashC loadAd "+placementId);
            load(activity, placementId, 1);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    final void load(Context activity, String placementId, int retry) {
        final long posId = Long.parseLong(placementId);
        // onLoadAd may run inside this call or later from the SDK init callback, depending on
        // whether the app id must change.
        ReLoadUtil.reLoadChannelKs(activity, KsCustomerProxyC.Storage.getInstance().getAppId(), new LoadAdListener() {
            @Override
            public void onLoadAd() {
                final KsScene scene = new KsScene.Builder(posId)
                        .build();
                Log.d(TAG, "KsCustomerSplashC appid2: " + KsAdSDK.getAppId());
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d(TAG, "onSplashLoadFail:" + msg+"appId:" + KsAdSDK.getAppId()+" code:"+code);
                        // retry once on error code 10020
                        if (code == 10020 && retry > 0) {
                            // Example: a 10020 error on the first attempt (retry 1) triggers one
                            // reload with retry 0; a second 10020 then fails the load.
                            load(activity, placementId, 0);
                        } else {
                            callLoadFail(new WMAdapterError(code, msg));
                        }
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        Log.d(TAG, "onSplashRenderSuccess: "+KsAdSDK.getAppId());
                        splashAd = ksSplashScreenAd;
                        // getView registers this adapter as listener, so the show and click
                        // callbacks below receive this ad's events.
                        view = splashAd.getView(activity, KsCustomerSplashC.this);

                        isReady = true;
                        // When getBiddingType() returns 1, the ECPM is reported as the bid price
                        // in text form before callLoadSuccess.
                        if(splashAd != null && getBiddingType() == 1){
                            callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
                        }
                        callLoadSuccess();
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // The fill count is only logged; the ad comes through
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
        // Both the end of the display and a skip are reported as the splash being closed.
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
                // Clears the container first so the full-size ad view is its only child.
                viewGroup.removeAllViews();
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(view);
            } else {
                // Also reached on a repeated show, since each show clears isReady.
                callSplashAdShowError(new WMAdapterError(1002, "mSplashAD is null"));
            }
            // Skipped when the show above throws, which leaves isReady as it was.
            isReady = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(1002, e.getMessage()));
        }
    }

    /**
     * Bid results are ignored after a win or a loss.
     */
    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {

    }

    @Override
    public void onDownloadTipsDialogCancel() {
        // The download-tips dialog events are logged and not forwarded.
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
