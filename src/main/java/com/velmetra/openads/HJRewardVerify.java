package com.velmetra.openads;

/**
 * Whether the user earned the reward.
 */
public class HJRewardVerify {
    private boolean reward;

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }
}
