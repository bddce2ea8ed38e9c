// Stand-in for the Beizi (AdScope) fusion SDK's rewarded video listener.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
   void onRewarded();

   void onRewardedVideoAdClosed();

   void onRewardedVideoAdFailedToLoad(int errorCode);

   void onRewardedVideoAdLoaded();

   void onRewardedVideoAdShown();

   void onRewardedVideoCacheSuccess();

   void onRewardedVideoClick();

   void onRewardedVideoComplete();

   void onRewardedVideoPlayError();
}
