// Stand-in for the mediation core's reward ad.
package com.quatatix.vivatb.core.standin;

import android.app.Activity;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.core.api.ad.reward.IWMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;

import java.util.HashMap;

/**
 * A show plays the placeholder: play start, reward (always earned), play end, closed. The reward's
 * trans id is the request option TRANS_ID_KEY, or the load id when the request has none.
 */
class StandInRewardAd extends StandInAd implements IWMRewardAd {

    static final String TRANS_ID_KEY = "trans_id";

    private WMRewardAdListener listener;

    @Override
    public void setRewardAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    void onLoadFailed(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> options) {
        String placementId = adSlot.getPlacementId();
        StandInAdInfo info = takeAd();
        if (info == null) {
            handler.post(() -> listener.onVideoAdPlayError(notReady(), placementId));
            return;
        }
        Object transId = adSlot.getOptions().get(TRANS_ID_KEY);
        StandInRewardInfo reward = new StandInRewardInfo(true, transId != null ? transId.toString() : info.getLoadId(),
                adSlot.getUserId(), adSlot.getOptions());
        handler.post(() -> listener.onVideoAdPlayStart(info));
        handler.post(() -> listener.onVideoRewarded(info, reward));
        handler.post(() -> listener.onVideoAdPlayEnd(info));
        handler.post(() -> listener.onVideoAdClosed(info));
    }
}
