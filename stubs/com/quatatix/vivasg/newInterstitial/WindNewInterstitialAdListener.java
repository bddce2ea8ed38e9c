// Stand-in for the vivasg ad SDK's interstitial listener.
package com.quatatix.vivasg.newInterstitial;

import com.quatatix.vivasg.WindAdError;

public interface WindNewInterstitialAdListener {
   void onInterstitialAdLoadSuccess(String placementId);

   void onInterstitialAdPreLoadFail(String placementId);

   void onInterstitialAdPreLoadSuccess(String placementId);

   void onInterstitialAdClicked(String placementId);

   void onInterstitialAdShow(String placementId);

   void onInterstitialAdClosed(String placementId);

   void onInterstitialAdLoadError(WindAdError error, String placementId);

   void onInterstitialAdShowError(WindAdError error, String placementId);
}
