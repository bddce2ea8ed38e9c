/*
 * Adds reward reports to the video events: a flag alone, or the flag with an object-valued data
 * map.
 */
package com.quatatix.vivatb.core.api.event;

import java.util.Map;

public interface IWMCustomRewardEvent extends IWMCustomVideoEvent {
    void callVideoAdReward(boolean isReward);

    void callVideoAdRewardWithData(boolean isReward, Map<String, Object> data);
}
