// Stand-in for the Beizi (AdScope) fusion SDK's rewarded video ad: fills a blank ad, callbacks posted to the main looper.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String adSpaceId;
   private final RewardedVideoAdListener listener;
   private boolean loaded;

   public RewardedVideoAd(Context context, String adSpaceId, RewardedVideoAdListener listener, long timeout, int modelType) {
      this.adSpaceId = adSpaceId;
      this.listener = listener;
   }

   public void loadAd() {
      handler.post(() -> {
         // no ad for an empty ad space id
         if (TextUtils.isEmpty(adSpaceId)) {
            listener.onRewardedVideoAdFailedToLoad(404);
            return;
         }
         loaded = true;
         listener.onRewardedVideoAdLoaded();
         listener.onRewardedVideoCacheSuccess();
      });
   }

   public boolean isLoaded() {
      return loaded;
   }

   /**
    * Always 0 here; the real SDK returns the eCPM of the loaded ad.
    */
   public int getECPM() {
      return 0;
   }

   public void showAd(Activity activity) {
      loaded = false;
      handler.post(() -> {
         listener.onRewardedVideoAdShown();
         listener.onRewarded();
         listener.onRewardedVideoComplete();
         listener.onRewardedVideoAdClosed();
      });
   }

   public void destroy() {
      handler.removeCallbacksAndMessages(null);
   }
}
