/*
 * Read-only view of a granted reward: its transaction ids, user id, custom data map and an
 * isReward flag.
 */
package com.quatatix.vivatb.reward;

import java.util.Map;

public interface WMRewardInfo {

    public Map<String, Object> getCustomData();

    public String getThird_trans_id();

    public String getTrans_id();

    public String getUser_id();

    public boolean isReward();

}
