/*
 * Native ad as the core exposes it on top of IWMBaseAd: setters for the load, LossHighest and
 * send-notice listeners, and two WMNativeAdData lists, one from getNativeADDataList and one from
 * getLossHighestNativeAdDataList.
 */
package com.quatatix.vivatb.core.api.ad.feed;

import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdLoadListener;
import com.quatatix.vivatb.natives.WMNativeLossHighestListener;
import com.quatatix.vivatb.natives.WMNativeSendNoticeListener;

import java.util.List;

public interface IWMNativeAd extends IWMBaseAd {
    void setNativeAdLoadListener(WMNativeAdLoadListener listener);

    List<WMNativeAdData> getLossHighestNativeAdDataList();

    List<WMNativeAdData> getNativeADDataList();

    void setNativeLossHighestListener(WMNativeLossHighestListener listener);

    void setNativeSendNoticeListener(WMNativeSendNoticeListener listener);
}
