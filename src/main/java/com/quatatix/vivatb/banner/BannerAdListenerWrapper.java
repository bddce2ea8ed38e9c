/*
 * Forwards banner ad events to a wrapped WMBannerAdListener, skipping each call when that listener
 * is null. Error and load-success events pass their arguments through unchanged. The clicked,
 * closed, shown and auto-refreshed events give the listener a new EmptyAdInfo instead of the
 * AdInfo they received. WMAdViewImpl wraps every listener passed to its setBannerAdListener in
 * this class.
 */
package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.release.EmptyAdInfo;

public class BannerAdListenerWrapper implements WMBannerAdListener {

    /**
     * May be null; every callback checks it before forwarding.
     */
    public final WMBannerAdListener listener;

    public BannerAdListenerWrapper(WMBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdAutoRefreshFail(WindMillError error, String placementId) {
        if (listener != null) {
            listener.onAdAutoRefreshFail(error, placementId);
        }
    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdAutoRefreshed(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdClicked(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdClosed(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdLoadError(WindMillError error, String placementId) {
        if (listener != null) {
            listener.onAdLoadError(error, placementId);
        }
    }

    @Override
    public void onAdLoadSuccess(String placementId) {
        if (listener != null) {
            listener.onAdLoadSuccess(placementId);
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdShown(new EmptyAdInfo());
        }
    }
}
