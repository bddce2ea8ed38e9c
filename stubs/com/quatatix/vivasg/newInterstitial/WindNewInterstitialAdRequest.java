// Stand-in for the vivasg ad SDK's interstitial request.
package com.quatatix.vivasg.newInterstitial;

import java.util.Map;

public class WindNewInterstitialAdRequest {
   final String placementId;

   public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, String> options) {
      this.placementId = placementId;
   }
}
