/*
 * Base for banner adapters. A channel implementation loads a banner, exposes its view and reports
 * load, bid, show, click and close outcomes through the final call methods. Each call logs under
 * the channel name plus "BannerAdapter" and forwards to the event object given to setEvent.
 * destroyAd clears that event, and after that every call only logs.
 */
package com.quatatix.vivatb.custom;

import android.view.View;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.banner.IWMCustomBannerAdapter;
import com.quatatix.vivatb.core.api.event.IWMCustomBannerEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.models.BidPrice;

public abstract class WMCustomBannerAdapter extends WMCustomBaseAdapter implements IWMCustomBannerAdapter {

    public static final String LOG_TAG = "BannerAdapter";

    /**
     * This is set by setEvent and cleared by destroyAd, and each call method checks it for null
     * before forwarding.
     */
    public IWMCustomBannerEvent event;

    @Override
    public void setEvent(IWMCustomBaseEvent eventCall) {
        // The cast throws ClassCastException if the host passes an event that is not an
        // IWMCustomBannerEvent.
        event = (IWMCustomBannerEvent) eventCall;
    }


    @Override
    public abstract View getBannerView();

    /**
     * 广告素材加载成功
     */
    public final void callLoadSuccess() {
        // Log messages are passed as suppliers rather than prebuilt strings, so whether
        // getPlacementId and the concatenation run is up to the logger.
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> loadSuccessLog());
        if (event != null) {
            event.callLoadSuccess();
        }
    }

    public final void callLoadFail(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> loadFailLog(error));
        if (event != null) {
            event.callLoadFail(error);
        }
    }

    /**
     * 广告展示
     */
    public final void callBannerAdShow() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callBannerAdShow " + getPlacementId());
        if (event != null) {
            event.callBannerAdShow();
        }
    }

    /**
     * 广告展示错误
     */
    public final void callBannerAdShowError(WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callBannerAdShowError " + getPlacementId() + " error " + error);
        if (event != null) {
            event.callBannerAdShowError(error);
        }
    }

    /**
     * 广告点击
     */
    public final void callBannerAdClick() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callBannerAdClick " + getPlacementId());
        if (event != null) {
            event.callBannerAdClick();
        }
    }

    /**
     * 广告关闭
     */
    public final void callBannerAdClosed() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callBannerAdClosed " + getPlacementId());
        if (event != null) {
            event.callBannerAdClosed();
        }
    }

    /**
     * 竞价成功
     */
    public final void callLoadBiddingSuccess(final BidPrice price) {
        // This passes the bid price through to the event, and the price is also written to the log
        // in its string form.
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> biddingSuccessLog(price));
        if (event != null) {
            event.callLoadBiddingSuccess(price);
        }
    }


    private String loadSuccessLog() {
        return "callLoadSuccess " + getPlacementId();
    }

    private String loadFailLog(final WMAdapterError error) {
        return "callLoadFail " + getPlacementId() + " error " + error;
    }

    private String biddingSuccessLog(final BidPrice price) {
        return "callLoadBiddingSuccess " + getPlacementId() + " price " + price;
    }

    @Override
    public void destroyAd() {
        // Dropping the event turns any later callback from the channel SDK into a log-only no-op.
        event = null;
    }
}
