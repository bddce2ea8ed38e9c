// Stand-in for the mediation core's reward details.
package com.quatatix.vivatb.core.standin;

import com.quatatix.vivatb.reward.WMRewardInfo;

import java.util.Map;

class StandInRewardInfo implements WMRewardInfo {

    private final boolean reward;
    private final String transId;
    private final String userId;
    private final Map<String, Object> customData;

    StandInRewardInfo(boolean reward, String transId, String userId, Map<String, Object> customData) {
        this.reward = reward;
        this.transId = transId;
        this.userId = userId;
        this.customData = customData;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public String getThird_trans_id() {
        return "";
    }

    @Override
    public String getTrans_id() {
        return transId;
    }

    @Override
    public String getUser_id() {
        return userId;
    }

    @Override
    public boolean isReward() {
        return reward;
    }

    @Override
    public String toString() {
        return "StandInRewardInfo{reward=" + reward + ", transId=" + transId + ", userId=" + userId + "}";
    }
}
