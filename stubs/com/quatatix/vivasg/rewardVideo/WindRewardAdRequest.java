// Stand-in for the vivasg ad SDK's reward video request.
package com.quatatix.vivasg.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {
   final String placementId;

   public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
      this.placementId = placementId;
   }
}
