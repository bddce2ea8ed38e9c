package com.velmetra.openads;

import com.quatatix.vivatb.reward.WMRewardAd;

/**
 * One reward ad with the transaction id it was requested under.
 */
public class HJReward {
    private String uuid;
    private WMRewardAd rewardVideoAd;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public WMRewardAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void setRewardVideoAd(WMRewardAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }
}
