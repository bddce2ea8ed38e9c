/*
 * Sits between WMSplashAd and the app's splash listener. Both failure callbacks and load success
 * forward their error and placement id unchanged. A null delegate makes every callback a no-op.
 */
package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.release.EmptyAdInfo;

/**
 * Forwards splash callbacks to the delegate, handing it a new EmptyAdInfo
 * instead of the ad info that was received.
 */
public class SplashAdListenerWrapper implements WMSplashAdListener {
    /**
     * May be null, since WMSplashAd wraps whatever the app passes to setSplashAdListener, null
     * included.
     */
    public final WMSplashAdListener delegate;

    public SplashAdListenerWrapper(WMSplashAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        // Only the click, present and close callbacks carry an AdInfo, and each gets a new empty
        // one rather than the received object.
        if (delegate != null) {
            delegate.onSplashAdClicked(new EmptyAdInfo());
        }
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
        if (delegate != null) {
            delegate.onSplashAdFailToLoad(windMillError, placementId);
        }
    }

    @Override
    public void onSplashAdFailToPresent(WindMillError windMillError, String placementId) {
        if (delegate != null) {
            delegate.onSplashAdFailToPresent(windMillError, placementId);
        }
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        if (delegate != null) {
            delegate.onSplashAdSuccessLoad(placementId);
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onSplashAdSuccessPresent(new EmptyAdInfo());
        }
    }

    @Override
    public void onSplashClosed(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onSplashClosed(new EmptyAdInfo());
        }
    }
}
