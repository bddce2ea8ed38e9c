package com.velmetra.openads.listener;

import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;

/**
 * Callbacks for one rewarded video. Only the load and play errors carry the placement id; the
 * other events carry none.
 */
public interface HJOnAdsSdkRewardListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(HJAdError error, String placementId);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdPlayError(HJAdError error, String placementId);

    void onVideoRewarded(String transId, HJRewardVerify verify);

    void onVideoAdClicked();

    void onVideoAdClosed();
}
