package com.velmetra.openads;

import android.app.Activity;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.splash.WMSplashAd;
import com.quatatix.vivatb.splash.WMSplashAdListener;
import com.quatatix.vivatb.splash.WMSplashAdRequest;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;

/**
 * Splash ad: wraps WMSplashAd. A failure to present reaches the listener as onSplashAdFailToLoad,
 * which has no separate present-failure callback.
 */
public class HJAdsSdkSplash {

    private final WMSplashAd splashAd;

    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest request, HJOnAdsSdkSplashListener listener) {
        WMSplashAdRequest wmRequest = new WMSplashAdRequest(request.getPlacementId(), request.getUserId(), request.getOptions());
        wmRequest.setDisableAutoHideAd(request.isDisableAutoHideAd());
        wmRequest.setAppTitle(request.getAppTitle());
        wmRequest.setAppDesc(request.getAppDesc());
        splashAd = new WMSplashAd(activity, wmRequest);
        splashAd.setSplashAdListener(new WMSplashAdListener() {
            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                listener.onSplashAdClicked();
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                listener.onSplashAdFailToLoad(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError error, String placementId) {
                listener.onSplashAdFailToLoad(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                listener.onSplashAdSuccessLoad(placementId);
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                listener.onSplashAdSuccessPresent();
            }

            @Override
            public void onSplashClosed(AdInfo adInfo) {
                listener.onSplashClosed();
            }
        });
    }

    public void loadAdOnly() {
        splashAd.loadAdOnly();
    }

    public void showAd(ViewGroup container) {
        splashAd.showAd(container);
    }

    public void destroy() {
        splashAd.destroy();
    }
}
