// Stand-in for the mediation core's native (feed) ad.
package com.quatatix.vivatb.core.standin;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.core.api.ad.feed.IWMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdLoadListener;
import com.quatatix.vivatb.natives.WMNativeLossHighestListener;
import com.quatatix.vivatb.natives.WMNativeSendNoticeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A load fills the request's ad count with blank placeholder items.
 */
class StandInNativeAd extends StandInAd implements IWMNativeAd {

    private WMNativeAdLoadListener listener;
    private final List<WMNativeAdData> loaded = new ArrayList<>();

    @Override
    public void setNativeAdLoadListener(WMNativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded(String placementId) {
        loaded.clear();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            loaded.add(new StandInNativeAdData(adInfo));
        }
        listener.onFeedAdLoad(new ArrayList<>(loaded), placementId);
    }

    @Override
    void onLoadFailed(WindMillError error, String placementId) {
        listener.onError(error, placementId);
    }

    @Override
    public List<WMNativeAdData> getNativeADDataList() {
        return new ArrayList<>(loaded);
    }

    /**
     * A single placeholder source has no losers to keep.
     */
    @Override
    public List<WMNativeAdData> getLossHighestNativeAdDataList() {
        return Collections.emptyList();
    }

    @Override
    public void setNativeLossHighestListener(WMNativeLossHighestListener listener) {
    }

    @Override
    public void setNativeSendNoticeListener(WMNativeSendNoticeListener listener) {
    }

    @Override
    public void destroy() {
        super.destroy();
        loaded.clear();
    }
}
