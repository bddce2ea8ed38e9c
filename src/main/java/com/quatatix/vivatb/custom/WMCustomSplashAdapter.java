/*
 * Base class for a network's splash adapter. Subclasses implement showAd and report load and
 * display events through the call* methods, which log under the channel name plus "SplashAdapter"
 * and forward to the IWMCustomSplashEvent set through setEvent. The closeReported flag ties show,
 * skip and close together so the listener hears at most one close per display. callSplashAdShow
 * clears the flag, and callSplashAdClosed forwards only while it is false and then sets it.
 */
package com.quatatix.vivatb.custom;

import android.view.ViewGroup;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.splash.IWMCustomSplashAdapter;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomSplashEvent;
import com.quatatix.vivatb.models.BidPrice;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomBaseAdapter implements IWMCustomSplashAdapter {

    public final static String logTag = "SplashAdapter";

    @Override
    public abstract void showAd(ViewGroup container, Map<String, Object> requestInfo);


    /**
     * 防止关闭回调重复上报，每次展示时重置
     */
    public boolean closeReported = false;
    /**
     * Cleared by destroyAd. Every call* method forwards only while it is non-null.
     */
    public IWMCustomSplashEvent splashEvent;

    @Override
    public void destroyAd() {
        splashEvent = null;
    }

    public final void callLoadFail(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> loadFailMessage(error));
        if (splashEvent != null) {
            splashEvent.callLoadFail(error);
        }
    }

    private String loadFailMessage(WMAdapterError error) {
        return "callLoadFail " + getPlacementId() + " error " + error;
    }

    public final void callLoadBiddingSuccess(BidPrice price) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> biddingSuccessMessage(price));
        if (splashEvent != null) {
            splashEvent.callLoadBiddingSuccess(price);
        }
    }

    private String biddingSuccessMessage(BidPrice price) {
        return "callLoadBiddingSuccess " + getPlacementId() + " price " + price;
    }

    public final void callLoadSuccess() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> loadSuccessMessage());
        if (splashEvent != null) {
            splashEvent.callLoadSuccess();
        }
    }

    private String loadSuccessMessage() {
        return "callLoadSuccess " + getPlacementId();
    }

    /**
     * Unlike the other call* methods, this one is not final, so a subclass may override it.
     */
    public void callSplashAdShowError(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> splashShowErrorMessage(error));
        if (splashEvent != null) {
            splashEvent.callSplashAdShowError(error);
        }
    }

    private String splashShowErrorMessage(WMAdapterError error) {
        return "callSplashAdShowError " + getPlacementId() + " error " + error;
    }

    public final void callSplashAdShow() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> splashShowMessage());
        if (splashEvent != null) {
            splashEvent.callSplashAdShow();
        }

        // The flag is reset after each show so that display's close is reported. If it stayed true
        // from an earlier display, the new close would only be logged.
        closeReported = false;
    }

    private String splashShowMessage() {
        return "callSplashAdShow " + getPlacementId();
    }

    public final void callSplashAdSkipped() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callSplashAdSkipped " + getPlacementId());
        if (splashEvent != null) {
            splashEvent.callSplashAdSkipped();
        }

        // A skip is also reported as a close. For example, show, then skip, then a close from the
        // network yields one skipped and one closed callback, because the second close finds
        // closeReported true and only logs.
        callSplashAdClosed();
    }

    public final void callSplashAdClick() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callSplashAdClick " + getPlacementId());
        if (splashEvent != null) {
            splashEvent.callSplashAdClick();
        }
    }

    public final void callSplashAdClosed() {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callSplashAdClosed " + getPlacementId());
        // The first close after a show forwards and sets the flag, and any later close only logs.
        // The flag is set even when splashEvent is null, so a close with no listener still uses up
        // that display's report.
        if (!closeReported) {
            closeReported = true;
            if (splashEvent != null) {
                splashEvent.callSplashAdClosed();
            }
        }
    }

    /**
     * Returns 0 when there is no extras map or no "extra_splash_type" entry. A value that is not
     * an Integer throws ClassCastException on the cast.
     */
    public int getSplashType() {
        if (mediaExtraInfo == null) {
            return 0;
        }
        Object type = mediaExtraInfo.get("extra_splash_type");
        return type == null ? 0 : (int) type;
    }

    @Override
    public void setEvent(IWMCustomBaseEvent event) {
        // A non-null event of another kind throws ClassCastException.
        splashEvent = (IWMCustomSplashEvent) event;
    }
}
