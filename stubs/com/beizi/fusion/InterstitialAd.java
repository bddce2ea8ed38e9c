// Stand-in for the Beizi (AdScope) fusion SDK's interstitial ad: fills a blank ad, callbacks posted to the main looper.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class InterstitialAd {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String adSpaceId;
   private final InterstitialAdListener listener;
   private boolean loaded;

   public InterstitialAd(Context context, String adSpaceId, InterstitialAdListener listener, long timeout, int modelType) {
      this(context, adSpaceId, listener, timeout);
   }

   public InterstitialAd(Context context, String adSpaceId, InterstitialAdListener listener, long timeout) {
      this.adSpaceId = adSpaceId;
      this.listener = listener;
   }

   public void setBidResponse(String bidResponse) {
      Log.i("BeiZis", "bid response " + bidResponse);
   }

   public void setAdVersion(int version) {
      Log.i("BeiZis", "ad version " + version);
   }

   public void loadAd() {
      handler.post(() -> {
         // no ad for an empty ad space id
         if (TextUtils.isEmpty(adSpaceId)) {
            listener.onAdFailed(404);
            return;
         }
         loaded = true;
         listener.onAdLoaded();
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
         listener.onAdShown();
         listener.onAdClosed();
      });
   }

   public void sendWinNotificationWithInfo(Map<String, Object> info) {
      Log.i("BeiZis", "win notice " + info);
   }

   public void sendLossNotificationWithInfo(Map<String, Object> info) {
      Log.i("BeiZis", "loss notice " + info);
   }

   public void destroy() {
      handler.removeCallbacksAndMessages(null);
   }
}
