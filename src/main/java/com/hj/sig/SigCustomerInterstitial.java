/*
 * Bridges one placement's new-style interstitial ads from the ad SDK to the WM custom-adapter
 * callbacks. loadAd reads the placement id. load then hands ReLoadUtil a runnable, along with the
 * app id kept in SigCustomerProxy.Storage, and that runnable builds the SDK ad and registers this
 * object as its listener. The SDK then drives the listener methods, and each one maps to a single
 * WM call: load outcomes go to callLoadSuccess or callLoadFail, and display events go to the show,
 * click, close and play-error calls. The held ad object is shared by isReady, showAd and
 * destroyAd.
 */
package com.hj.sig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAd;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdListener;
import com.quatatix.vivasg.newInterstitial.WindNewInterstitialAdRequest;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.HashMap;
import java.util.Map;

public class SigCustomerInterstitial
        extends WMCustomInterstitialAdapter
        implements WindNewInterstitialAdListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Created only inside the load runnable and cleared by destroyAd; while it is null, isReady
     * returns false and showAd reports a play error.
     */
    private WindNewInterstitialAd windNewInterstitialAd;
    private boolean isReady = false;

    /**
     * 插屏是否在有效期内
     */
    @Override
    public boolean isReady() {
        // Readiness here comes only from the SDK object, not from the isReady field, so it does
        // not change when showAd clears that field.
        return windNewInterstitialAd != null && windNewInterstitialAd.isReady();
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showAd(Activity unused, HashMap<String, String> showExtra, Map<String, Object> extraOption) {
        try {
            // When no ad is ready, nothing is shown and a play error is reported. The flag is
            // cleared either way, so one load leads to at most one show attempt.
            if (windNewInterstitialAd != null && windNewInterstitialAd.isReady()) {
                windNewInterstitialAd.show(showExtra);
            } else {
                callVideoAdPlayError(new WMAdapterError(1002, "广告未就绪"));
            }
            isReady = false;
        } catch (Throwable throwable) {
            callVideoAdPlayError(new WMAdapterError(1002, throwable.getMessage()));
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        Log.d(TAG, "onInterstitialAdLoadSuccess:新插屏广告缓存加载成功,可以播放");
        isReady = true;
        // With bidding type 1 the price is reported before callLoadSuccess; a null or empty eCPM
        // becomes "0", so getEcpm() returning "" gives BidPrice("0").
        if (windNewInterstitialAd != null && getBiddingType() == 1) {
            String ecpm = "0";
            if (windNewInterstitialAd.getEcpm() != null && !"".equals(windNewInterstitialAd.getEcpm())) {
                ecpm = windNewInterstitialAd.getEcpm();
            }
            callLoadBiddingSuccess(new BidPrice(ecpm));
        }
        callLoadSuccess();
    }

    @Override
    public void onInterstitialAdPreLoadFail(String placementId) {
        Log.d(TAG, "onInterstitialAdPreLoadFail:新插屏广告数据返回失败");
        // The SDK passes no error object here, so a preload failure is reported as a load failure
        // with code 0 and a fixed message.
        callLoadFail(new WMAdapterError(0, "新插屏广告数据返回失败"));
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String placementId) {
        // Only logged; the actual load result arrives later through onInterstitialAdLoadSuccess or
        // onInterstitialAdLoadError.
        Log.d(TAG, "onInterstitialAdPreLoadSuccess");
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        Log.d(TAG, "onInterstitialAdClicked");
        callVideoAdClick();
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        Log.d(TAG, "onInterstitialAdShow");
        callVideoAdShow();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        Log.d(TAG, "onInterstitialAdClosed");
        callVideoAdClosed();
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        Log.d(TAG, "onInterstitialAdLoadError:" + error.getErrorCode() + ":" + error.getMessage());
        // The SDK's error code and message are passed through unchanged.
        callLoadFail(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onInterstitialAdShowError(WindAdError error, String placementId) {
        Log.d(TAG, "onInterstitialAdShowError:" + error.getErrorCode() + ":" + error.getMessage());
        // Show failures are passed on as play errors, using the SDK's own code and message.
        callVideoAdPlayError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void loadAd(Context context, final Map<String, Object> unused, Map<String, Object> extras) {
        try {
            // Cleared before anything can throw, so a failed reload never leaves an earlier
            // success marked ready.
            isReady = false;
            Log.d(TAG, "KsCustomerInterstitial appid: " + SigCustomerProxy.Storage.getInstance().getAppId());
            // A null extras map or a non-String value throws here and ends in callLoadFail with
            // code 1001; a missing key passes null on as the placement id.
            final String placementId = (String) extras.get("placementId");
            Log.d(TAG, "KsCustomerInterstitial loadAd " + placementId);
            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }
    }

    private void load(Context context, final String placementId) {
        ReLoadUtil.reLoadChannelSig(context, SigCustomerProxy.Storage.getInstance().getAppId(), new Runnable() {
            @Override
            public void run() {
                // Every load builds a fresh request and ad object, and the field's earlier
                // reference is replaced once this runnable runs.
                WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(placementId, "", new HashMap<String, String>());
                windNewInterstitialAd = new WindNewInterstitialAd(request);
                // Registered before loadAd so that the load callbacks reach this adapter.
                windNewInterstitialAd.setWindNewInterstitialAdListener(SigCustomerInterstitial.this);
                windNewInterstitialAd.loadAd();
            }
        });
    }

    @Override
    public void destroyAd() {
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd.destroy();
            windNewInterstitialAd = null;
            // With the reference gone, later isReady calls return false and showAd reports a play
            // error until loadAd runs again.
            isReady = false;
        }
    }

    @Override
    public void notifyBiddingResult(WMBidResult bidResult) {

    }
}
