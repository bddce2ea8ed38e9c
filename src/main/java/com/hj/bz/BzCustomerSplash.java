/*
 * Loads and shows an SDK splash ad through the mediation framework's custom splash adapter. loadAd
 * checks the context and takes placementId from serverExtra, and load then requests a SplashAd
 * sized to the whole screen in dp, with this object as its listener. showAd later places that ad
 * in the caller's container. The SDK's callbacks feed the base class's splash call* methods, and
 * isReady is set only by onAdLoaded and cleared at load and destroy.
 */
package com.hj.bz;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.Map;

public class BzCustomerSplash extends WMCustomSplashAdapter implements AdListener {
    private String TAG = getClass().getSimpleName();

    private boolean isReady = false;

    private SplashAd splashAd;

    /**
     * Returns {width, height} in pixels. An Activity gives the default display metrics from its
     * window manager, and any other context gives its resources' display metrics.
     */
    private int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];
        if (context instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            screenSize[0] = displayMetrics.widthPixels;
            screenSize[1] = displayMetrics.heightPixels;
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenSize[0] = displayMetrics.widthPixels;
            screenSize[1] = displayMetrics.heightPixels;
        }
        return screenSize;
    }

    private void load(Context context, String placementId) {

        int[] screenSize = getScreenSize(context);
        // Dividing pixels by density gives dp, and the int cast truncates: 1080 x 2340 px at
        // density 2.75 gives 392 x 850 dp (392.7 and 850.9 truncated).
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // size in dp
        int defaultWidth = (int) (screenSize[0] / displayDensity);
        int defaultHeight = (int) (screenSize[1] / displayDensity);


        splashAd = new SplashAd(context, null, placementId, this, 5000L);
        splashAd.loadAd(defaultWidth, defaultHeight);
    }

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            splashAd = null;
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
            isReady = false;

            Log.d(TAG, "KsCustomerSplash appid: " + BzCustomerProxy.Storage.getInstance().getAppId());

            // Checked before load because both the screen measurement and the density lookup
            // dereference context.
            if (context == null) {
                callLoadFail(new WMAdapterError(1001, "activity is null"));
                return;
            }

            // A null serverExtra or a non-String value throws here, and the catch reports a load
            // failure with code 1001.
            String placementId = (String) serverExtra.get("placementId");
            Log.d(TAG, "KsCustomerSplash loadAd " + placementId);

            load(context, placementId);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(1001, e.getMessage()));
        }

    }

    @Override
    public void notifyBiddingResult(WMBidResult result) {

    }

    @Override
    public void showAd(ViewGroup container, Map<String, Object> extra) {

        // When no ad has been created, or after destroyAd, this does nothing and fires no
        // callback; with a null container the SDK is told through reportNotShow instead of
        // showing.
        if (splashAd != null) {
            if (container != null) {
                splashAd.show(container);
            } else {
                splashAd.reportNotShow();
            }
        }
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
        callSplashAdClick();
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed");
        callSplashAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(TAG, "onAdFailedToLoad=" + errorCode);
        // The SDK's error code is passed on with an empty message.
        callLoadFail(new WMAdapterError(errorCode, ""));
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
        isReady = true;

        if (splashAd != null) {
            // Only when getBiddingType() returns 1 is the eCPM sent as a bid price;
            // callLoadSuccess follows either way.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(String.valueOf(splashAd.getECPM())));
            }
        }

        callLoadSuccess();
    }

    @Override
    public void onAdShown() {
        Log.d(TAG, "onAdShown");

        callSplashAdShow();
    }

    /**
     * Countdown ticks are only logged; nothing is forwarded to the framework.
     */
    @Override
    public void onAdTick(long millisUntilFinished) {
        Log.d(TAG, "onAdTick=" + millisUntilFinished);
    }
}
