// Stand-in for the Kuaishou SDK's ad loader interface (com.kwad.sdk.api.KsLoadManager).
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
   void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

   void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

   void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

   void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

   interface InterstitialAdListener {
      void onError(int code, String msg);

      void onRequestResult(int adNumber);

      void onInterstitialAdLoad(List<KsInterstitialAd> adList);
   }

   interface RewardVideoAdListener {
      void onError(int code, String msg);

      void onRewardVideoResult(List<KsRewardVideoAd> adList);

      void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
   }

   interface SplashScreenAdListener {
      void onError(int code, String msg);

      void onRequestResult(int adNumber);

      void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
   }

   interface FullScreenVideoAdListener {
      void onError(int code, String msg);

      void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

      void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
   }
}
