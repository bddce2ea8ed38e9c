// Stand-in for the vivasg ad SDK's reward details (the adapters read none).
package com.quatatix.vivasg.rewardVideo;

public class WindRewardInfo {
}
