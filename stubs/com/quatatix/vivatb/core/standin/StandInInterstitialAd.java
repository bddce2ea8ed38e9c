// Stand-in for the mediation core's interstitial ad.
package com.quatatix.vivatb.core.standin;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.core.api.ad.interstitial.IWMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;

import java.util.HashMap;

/**
 * A show plays the placeholder: play start, play end, closed.
 */
class StandInInterstitialAd extends StandInAd implements IWMInterstitialAd {

    private WMInterstitialAdListener listener;

    @Override
    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    void onLoadFailed(WindMillError error, String placementId) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options) {
        String placementId = adSlot.getPlacementId();
        StandInAdInfo info = takeAd();
        if (info == null) {
            handler.post(() -> listener.onInterstitialAdPlayError(notReady(), placementId));
            return;
        }
        handler.post(() -> listener.onInterstitialAdPlayStart(info));
        handler.post(() -> listener.onInterstitialAdPlayEnd(info));
        handler.post(() -> listener.onInterstitialAdClosed(info));
    }
}
