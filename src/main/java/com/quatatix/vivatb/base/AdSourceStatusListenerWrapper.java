/*
 * Stands between the core and the app's ad-source status listener, relaying each ad source's
 * bidding and loading progress. Every call builds its own EmptyAdInfo, so the app never receives
 * the core's AdInfo object, while errors pass through unchanged. The delegate is fixed at
 * construction.
 */
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.release.EmptyAdInfo;

/**
 * Forwards ad-source callbacks to the delegate with a new EmptyAdInfo in place of the core's
 * AdInfo, like the other listener wrappers. A null delegate makes every callback do nothing.
 */
public class AdSourceStatusListenerWrapper implements WMAdSourceStatusListener {

    /**
     * Set once; may be null, in which case the wrapper silently swallows events.
     */
    public final WMAdSourceStatusListener delegate;

    public AdSourceStatusListenerWrapper(WMAdSourceStatusListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdSourceBiddingStart(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onAdSourceBiddingStart(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdSourceBiddingSuccess(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onAdSourceBiddingSuccess(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdSourceBiddingFailed(AdInfo adInfo, WindMillError error) {
        // The error object is passed on as is; only the AdInfo is replaced.
        if (delegate != null) {
            delegate.onAdSourceBiddingFailed(new EmptyAdInfo(), error);
        }
    }

    @Override
    public void onAdSourceLoadStart(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onAdSourceLoadStart(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdSourceLoadSuccess(AdInfo adInfo) {
        if (delegate != null) {
            delegate.onAdSourceLoadSuccess(new EmptyAdInfo());
        }
    }

    @Override
    public void onAdSourceLoadFailed(AdInfo adInfo, WindMillError error) {
        if (delegate != null) {
            delegate.onAdSourceLoadFailed(new EmptyAdInfo(), error);
        }
    }
}
