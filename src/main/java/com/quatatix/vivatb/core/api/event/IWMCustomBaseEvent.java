package com.quatatix.vivatb.core.api.event;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;

/**
 * The core's receiver of one adapter's callbacks; the typed events add their ad type's calls.
 */
public interface IWMCustomBaseEvent {
    void callLoadFail(WMAdapterError error);

    /**
     * For bidding loads: reports the price the network bid.
     */
    void callLoadBiddingSuccess(BidPrice price);
}
