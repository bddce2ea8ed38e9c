/*
 * Base class for a network's native ad loader. It reads request options from mediaExtraInfo and
 * reports load results to the IWMCustomNativeEvent given through setEvent, logging each report
 * under the channel name plus "NativeAdapter". Subclasses say whether they render in express mode
 * and call callLoadFail, callLoadBiddingSuccess or callLoadSuccess. These forward only while
 * nativeEvent is set, and destroyAd clears it.
 */
package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.core.api.ad.feed.IWMCustomNativeAdData;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeEvent;
import com.quatatix.vivatb.models.BidPrice;

import java.util.List;

public abstract class WMCustomNativeAdapter extends WMCustomBaseAdapter {
    public static final String logTag = "NativeAdapter";

    public IWMCustomNativeEvent nativeEvent;

    public abstract boolean isExpressRender();


    /**
     * Returns 1 when there is no extras map or no "extra_sub_type" entry. Otherwise the stored
     * value is converted by NumberUtils.parseInt.
     */
    public int getNativeSubType() {
        if (mediaExtraInfo == null) {
            return 1;
        }
        Object subType = mediaExtraInfo.get("extra_sub_type");
        return subType == null ? 1 : NumberUtils.parseInt(subType);
    }

    /**
     * Returns -1 when the value is absent. The stored value is cast straight to int, so a value
     * that is not an Integer throws ClassCastException to the caller.
     */
    public int getNativeAdType() {
        if (mediaExtraInfo == null) {
            return -1;
        }
        Object type = mediaExtraInfo.get("extra_ad_template_type");
        return type == null ? -1 : (int) type;
    }

    /**
     * Returns 1 when the key is absent, and also when reading it throws. That covers a value that
     * is not an Integer, or a present null value, since unboxing null throws inside the try.
     */
    public int getAdCount() {
        try {
            if (mediaExtraInfo == null || !mediaExtraInfo.containsKey("extra_ad_count")) {
                return 1;
            }
            return (int) mediaExtraInfo.get("extra_ad_count");
        } catch (Throwable ignored) {

        }
        return 1;

    }

    @Override
    public void destroyAd() {
        nativeEvent = null;
    }

    @Override
    public void setEvent(IWMCustomBaseEvent event) {
        // A non-null event that is not an IWMCustomNativeEvent throws ClassCastException here.
        this.nativeEvent = (IWMCustomNativeEvent) event;
    }

    public final void callLoadFail(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> loadFailMessage(error));
        if (nativeEvent != null) {
            nativeEvent.callLoadFail(error);
        }
    }

    private String loadFailMessage(WMAdapterError error) {
        return "callLoadFail " + getPlacementId() + " error " + error;
    }

    public final void callLoadBiddingSuccess(BidPrice price) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> biddingSuccessMessage(price));
        if (nativeEvent != null) {
            nativeEvent.callLoadBiddingSuccess(price);
        }
    }

    private String biddingSuccessMessage(BidPrice price) {
        return "callLoadBiddingSuccess " + getPlacementId() + " price " + price;
    }

    /**
     * The list is forwarded as the same reference and logged by its toString. Empty or null lists
     * are not rejected.
     */
    public final void callLoadSuccess(final List<? extends IWMCustomNativeAdData> nativeAdDatas) {
        LogFactory.getLogger().d(getChannelName() + logTag, () -> "callLoadSuccess " + getPlacementId() + " list " + nativeAdDatas);

        if (nativeEvent != null) {
            nativeEvent.callLoadSuccess(nativeAdDatas);
        }
    }

}
