/*
 * Relays interstitial callbacks from WMInterstitialAd to whatever listener the app registered,
 * doing nothing when that listener is null. Callbacks carrying an error or a placement id pass
 * them through unchanged. WMInterstitialAd builds one of these in setInterstitialAdListener and
 * sends each of its own callbacks through it, so the app never sees the core AdInfo object.
 */
package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.release.EmptyAdInfo;

/**
 * Forwards callbacks to the app's listener; ad info callbacks hand over a fresh
 * {@link EmptyAdInfo} instead of the received one.
 */
public class InterstitialAdListenerWrapper implements WMInterstitialAdListener {
    /**
     * May be null; every callback checks it, so a wrapper built around null silently drops all
     * events.
     */
    public final WMInterstitialAdListener listener;

    public InterstitialAdListenerWrapper(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        if (listener != null) {
            // The received adInfo is ignored, and each call builds a new EmptyAdInfo, so no two
            // callbacks hand the app the same instance.
            listener.onInterstitialAdClicked(new EmptyAdInfo());
        }
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        if (listener != null) {
            listener.onInterstitialAdClosed(new EmptyAdInfo());
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
        if (listener != null) {
            // Error callbacks need no substitution because they carry no AdInfo.
            listener.onInterstitialAdLoadError(windMillError, placementId);
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        if (listener != null) {
            listener.onInterstitialAdPlayEnd(new EmptyAdInfo());
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
        if (listener != null) {
            listener.onInterstitialAdPlayError(windMillError, placementId);
        }
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        if (listener != null) {
            listener.onInterstitialAdPlayStart(new EmptyAdInfo());
        }
    }
}
