// Stand-in for the vivasg ad SDK's interstitial: fills a blank ad, callbacks posted to the main looper.
package com.quatatix.vivasg.newInterstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quatatix.vivasg.WindAdError;

import java.util.Map;

public class WindNewInterstitialAd {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String placementId;
   private WindNewInterstitialAdListener listener;
   private boolean ready;

   public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
      this.placementId = request.placementId;
   }

   public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
      this.listener = listener;
   }

   public void loadAd() {
      handler.post(() -> {
         // no ad for an empty placement id
         if (TextUtils.isEmpty(placementId)) {
            listener.onInterstitialAdLoadError(new WindAdError(404, "no ad for an empty placement id"), placementId);
            return;
         }
         listener.onInterstitialAdPreLoadSuccess(placementId);
         ready = true;
         listener.onInterstitialAdLoadSuccess(placementId);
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
         listener.onInterstitialAdShow(placementId);
         listener.onInterstitialAdClosed(placementId);
      });
   }

   /** Ends the ad: it can no longer be shown and its pending callbacks are dropped. */
   public void destroy() {
      ready = false;
      handler.removeCallbacksAndMessages(null);
   }
}
