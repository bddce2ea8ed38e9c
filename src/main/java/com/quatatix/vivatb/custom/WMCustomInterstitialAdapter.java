/*
 * Base for interstitial (full-screen video) adapters. The channel implementation calls the final
 * call methods as its SDK reports load, bid, show, play error, click, skip, close, play completion
 * and download. Each call logs with the placement id and forwards to the video event given to
 * setEvent. destroyAd drops that event, and after that the calls only log. getInterstitialAdType
 * reads the requested sub type from the shared extra-info map.
 */
package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.common.util.NumberUtils;
import com.quatatix.vivatb.core.api.ad.interstitial.IWMCustomInterstitialAdapter;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.models.BidPrice;

/**
 * 全屏视频抽象类
 */
public abstract class WMCustomInterstitialAdapter extends WMCustomBaseAdapter implements IWMCustomInterstitialAdapter {

    public static final String LOG_TAG = "InterstitialAdapter";

    /**
     * This is set through setEvent and is null before that or after destroyAd; while it is null,
     * forwarding is skipped.
     */
    public IWMCustomVideoEvent event;


    @Override
    public void setEvent(IWMCustomBaseEvent eventCall) {
        // The cast requires an IWMCustomVideoEvent, and any other event type throws
        // ClassCastException.
        this.event = (IWMCustomVideoEvent) eventCall;
    }

    /**
     * 广告加载成功，依赖于第三方回调成功
     */
    public final void callLoadSuccess() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callLoadSuccess " + getPlacementId());
        if (event != null) {
            event.callLoadSuccess();
        }
    }

    /**
     * 广告加载失败
     */
    public final void callLoadFail(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callLoadFail " + getPlacementId() + " error " + error);
        if (event != null) {
            event.callLoadFail(error);
        }
    }

    /**
     * 广告展示播放
     */
    public final void callVideoAdShow() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdShow " + getPlacementId());
        if (event != null) {
            event.callVideoAdShow();
        }
    }

    /**
     * 视频播放错误
     */
    public final void callVideoAdPlayError(final WMAdapterError error) {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdPlayError " + getPlacementId() + " error " + error);
        if (event != null) {
            event.callVideoAdPlayError(error);
        }
    }

    /**
     * 广告点击
     */
    public final void callVideoAdClick() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdClick " + getPlacementId());
        if (event != null) {
            event.callVideoAdClick();
        }
    }

    /**
     * 广告跳过
     */
    public final void callVideoAdSkipped() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdSkipped " + getPlacementId());
        if (event != null) {
            event.callVideoAdSkipped();
        }
    }

    /**
     * 广告关闭
     */
    public final void callVideoAdClosed() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdClosed " + getPlacementId());
        if (event != null) {
            event.callVideoAdClosed();
        }
    }

    /**
     * 完成播放
     */
    public final void callVideoAdPlayComplete() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdPlayComplete " + getPlacementId());
        if (event != null) {
            event.callVideoAdPlayComplete();
        }
    }

    /**
     * Unlike the other call methods this one is not final, so a subclass may override how
     * downloads are reported.
     */
    public void callVideoAdDownload() {
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callVideoAdDownload " + getPlacementId());
        if (event != null) {
            event.callVideoAdDownload();
        }
    }

    /**
     * 竞价成功
     */
    public final void callLoadBiddingSuccess(final BidPrice price) {
        // This passes the bid price through to the event, and the price is also written to the
        // log.
        LogFactory.getLogger().d(getChannelName() + LOG_TAG, () -> "callLoadBiddingSuccess " + getPlacementId() + " price " + price);
        if (event != null) {
            event.callLoadBiddingSuccess(price);
        }
    }

    @Override
    public void destroyAd() {
        // Later SDK callbacks still log but no longer reach the host.
        event = null;
    }

    public final int getInterstitialAdType() {
        // This returns -1 when the map is null or holds nothing under "extra_sub_type". Any
        // non-null value, whatever its type, is passed to NumberUtils.parseInt for conversion.
        if (mediaExtraInfo != null) {
            Object type = mediaExtraInfo.get("extra_sub_type");
            if (type != null) {
                return NumberUtils.parseInt(type);
            }
        }
        return -1;
    }
}
