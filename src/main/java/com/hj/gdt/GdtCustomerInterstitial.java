/*
 * Adapts a GDT interstitial ad to the mediation framework's custom interstitial contract. loadAd
 * checks that the context is an Activity and passes the placement id to load. load restarts the
 * SDK with the app id stored by GdtCustomerProxy, then builds and loads a UnifiedInterstitialAD
 * that uses this object as both its ad listener and its media listener. The SDK callbacks are
 * mapped onto the framework's call methods: render success reports readiness (and a bid price when
 * bidding), onNoAD reports a load failure, and exposure, click, close and video events are
 * forwarded as show events. The isReady flag is set on render and cleared by showAd or destroyAd,
 * so each render can be shown at most once.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerInterstitial extends WMCustomInterstitialAdapter implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Current SDK ad. It stays null until the SDK start callback of the first load runs, and
     * destroyAd nulls it again.
     */
    private UnifiedInterstitialAD iad;

    /**
     * True only between onRenderSuccess and the next showAd or destroyAd. isReady() also requires
     * a live, valid ad.
     */
    private boolean isReady = false;

    /**
     * Called only from loadAd after the Activity check. Its result arrives later through the
     * listener callbacks below, not as a return value.
     */
    private void load(Activity activity,String placementId){
        // The SDK is re-initialised and started before every load, and the ad is built only once
        // start succeeds. If start fails, nothing is created and the load fails.
        ReLoadUtil.reLoadChannelGdt(activity.getApplicationContext(), GdtCustomerProxy.Storage.getInstance().getAppId(), new LoadAdListener() {
            @Override
            public void onLoadAd() {
                // Built inside the start callback, so it needs the Activity rather than the
                // application context. An ad it replaces is destroyed first.
                destroyAd();
                iad = new UnifiedInterstitialAD(activity, placementId, GdtCustomerInterstitial.this);
                iad.setMediaListener(GdtCustomerInterstitial.this);
                // The outcome comes back on this object through onNoAD, onRenderSuccess or
                // onRenderFail.
                iad.loadAD();
            }

            @Override
            public void onLoadFail(int code, String message) {
                // The start failure's code and message pass through unchanged; ReLoadUtil supplies
                // 1001 as the code for these.
                callLoadFail(new WMAdapterError(code, message));
            }
        });
    }

    @Override
    public void destroyAd() {
        if(iad != null){
            // Destroys the SDK ad and drops the reference, and clears readiness so isReady() and
            // showAd() treat the slot as empty.
            iad.destroy();
            iad = null;
            isReady = false;
        }
    }

    @Override
    public boolean isReady() {
        // All three checks must hold, so a rendered ad that the SDK no longer reports as valid
        // still reads as not ready.
        return isReady && iad != null && iad.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            Log.d(TAG, "GdtCustomerInterstitial appid: " + GdtCustomerProxy.Storage.getInstance().getAppId());
            // A missing key yields a null placement id that is passed on as it is. A non-String
            // value throws ClassCastException, which the catch below reports as load failure 1001.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "GdtCustomerInterstitial loadAd " + placementId);
            // instanceof is false for null too, so a null context also fails with 1001 before the
            // SDK is touched.
            if(!(context instanceof Activity)){
                callLoadFail(new WMAdapterError(1001, "Context必须是Activity类型"));
                return;
            }
            load((Activity)context,placementId);
        } catch (Exception e) {
            // Catches only synchronous exceptions; SDK start failures arrive through the
            // listener's onLoadFail instead.
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult wmBidResult) {}

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
        callVideoAdClick();
    }

    @Override
    public void onADClosed() {
        Log.d(TAG, "onADClosed");
        callVideoAdClosed();
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
        // The framework's show event is driven by exposure, not by onADOpened.
        callVideoAdShow();
    }

    @Override
    public void onADLeftApplication() {
        Log.d(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        Log.d(TAG, "onADOpened");
    }

    @Override
    public void onADReceive() {
        Log.d(TAG, "onADReceive");
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "onNoAD");
        // The SDK's error code and message are forwarded unchanged as the load failure.
        callLoadFail(new WMAdapterError(error.getErrorCode(),error.getErrorMsg()));
    }

    @Override
    public void onRenderFail() {
        Log.d(TAG, "onRenderFail");
        // A render failure is reported as a play error with code 1002, not as a load failure.
        callVideoAdPlayError(new WMAdapterError(1002, "广告渲染失败！"));
    }

    @Override
    public void onRenderSuccess() {
        Log.d(TAG, "onRenderSuccess");
        // Set before the calls below, so a framework that checks isReady() on load success already
        // sees true.
        isReady = true;
        // Bidding type 1 reports the SDK eCPM as the bid price before load success. For example,
        // an eCPM of 150 becomes the price string "150".
        if(iad != null && getBiddingType() == 1){
            callLoadBiddingSuccess(new BidPrice(String.valueOf(iad.getECPM())));
        }
        callLoadSuccess();
    }

    @Override
    public void onVideoCached() {
        Log.d(TAG, "onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        Log.d(TAG, "onVideoPause");
        callVideoAdPlayComplete();
    }

    @Override
    public void onVideoError(AdError error) {
        Log.d(TAG, "onVideoError");
        callVideoAdPlayError(new WMAdapterError(error.getErrorCode(),error.getErrorMsg()));
    }

    @Override
    public void onVideoInit() {
        Log.d(TAG, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.d(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoPageClose() {
        Log.d(TAG, "onVideoPageClose");
    }

    @Override
    public void onVideoPageOpen() {
        Log.d(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPause() {
        Log.d(TAG, "onVideoPause");
    }

    @Override
    public void onVideoReady(long duration) {
        Log.d(TAG, "onVideoReady");
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> showExtra, Map<String, Object> extraOption) {
        try{
            // Checks run in order: missing or unrendered ad first, then SDK validity. Either
            // failure gives a 1002 play error instead of a show.
            if(iad != null && isReady){
                if(iad.isValid()){
                    iad.show();
                }else{
                    callVideoAdPlayError(new WMAdapterError(1002, "广告已过期"));
                }
            }else{
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }
            // Cleared on every path that returns normally, so a second showAd for the same load
            // reports not ready.
            isReady = false;
        }catch (Throwable throwable){
            // Any Throwable, including Errors, becomes a 1002 play error; isReady is not cleared
            // on this path.
            callVideoAdPlayError(new WMAdapterError(1002, throwable.getMessage()));
        }
    }
}
