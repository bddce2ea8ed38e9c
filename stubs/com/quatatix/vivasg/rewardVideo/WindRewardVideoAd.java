// Stand-in for the vivasg ad SDK's reward video: fills a blank ad, callbacks posted to the main looper.
package com.quatatix.vivasg.rewardVideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quatatix.vivasg.WindAdError;

import java.util.Map;

public class WindRewardVideoAd {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String placementId;
   private WindRewardVideoAdListener listener;
   private boolean ready;

   public WindRewardVideoAd(WindRewardAdRequest request) {
      this.placementId = request.placementId;
   }

   public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
      this.listener = listener;
   }

   public void loadAd() {
      handler.post(() -> {
         // no ad for an empty placement id
         if (TextUtils.isEmpty(placementId)) {
            listener.onRewardAdLoadError(new WindAdError(404, "no ad for an empty placement id"), placementId);
            return;
         }
         listener.onRewardAdPreLoadSuccess(placementId);
         ready = true;
         listener.onRewardAdLoadSuccess(placementId);
      });
   }

   public boolean isReady() {
      return ready;
   }

   public String getEcpm() {
      return "0";
   }

   public void show(Map<String, String> options) {
      ready = false;
      handler.post(() -> {
         listener.onRewardAdPlayStart(placementId);
         listener.onRewardAdRewarded(new WindRewardInfo(), placementId);
         listener.onRewardAdPlayEnd(placementId);
         listener.onRewardAdClosed(placementId);
      });
   }

   /** Ends the ad: it can no longer be shown and its pending callbacks are dropped. */
   public void destroy() {
      ready = false;
      handler.removeCallbacksAndMessages(null);
   }
}
