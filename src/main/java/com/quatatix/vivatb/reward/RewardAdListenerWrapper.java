/*
 * Sits between the reward ad and the app's listener. The click, close, play-start, play-end and
 * reward callbacks reach the delegate with a fresh EmptyAdInfo. Load and play errors, load success
 * and the reward info pass through unchanged. A null delegate turns every callback into a no-op.
 */
package com.quatatix.vivatb.reward;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.release.EmptyAdInfo;

/**
 * Forwards reward callbacks to the delegate, handing it a new EmptyAdInfo
 * instead of the ad info that was received.
 */
public class RewardAdListenerWrapper implements WMRewardAdListener {

    /**
     * May be null. Each callback checks it before forwarding, so a wrapper built around null drops
     * all events without failing.
     */
    public final WMRewardAdListener delegate;

    public RewardAdListenerWrapper(WMRewardAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        // The incoming adInfo is ignored in every branch that replaces it, so nothing from it
        // reaches the delegate.
        if (delegate != null) {
            delegate.onVideoAdClicked(new EmptyAdInfo());
        }
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onVideoAdClosed(new EmptyAdInfo());
        }
    }

    @Override
    public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
        if (delegate != null) {
            delegate.onVideoAdLoadError(windMillError, placementId);
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        if (delegate != null) {
            delegate.onVideoAdLoadSuccess(placementId);
        }
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onVideoAdPlayEnd(new EmptyAdInfo());
        }
    }

    @Override
    public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
        if (delegate != null) {
            delegate.onVideoAdPlayError(windMillError, placementId);
        }
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onVideoAdPlayStart(new EmptyAdInfo());
        }
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
        if (delegate != null) {
            // Only the ad info is replaced here; the reward info object is passed through as
            // received.
            delegate.onVideoRewarded(new EmptyAdInfo(), wmRewardInfo);
        }
    }
}
