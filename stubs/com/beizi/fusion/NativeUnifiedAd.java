// Stand-in for the Beizi (AdScope) fusion SDK's native self-render ad: fills a blank ad, callbacks posted to the main looper.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class NativeUnifiedAd {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final Context context;
   private final String adSpaceId;
   private final NativeUnifiedAdListener listener;
   private boolean loaded;

   public NativeUnifiedAd(Context context, String adSpaceId, NativeUnifiedAdListener listener, long timeout, int adCount) {
      this.context = context;
      this.adSpaceId = adSpaceId;
      this.listener = listener;
   }

   public void setBidResponse(String bidResponse) {
      Log.i("BeiZis", "bid response " + bidResponse);
   }

   public void setHideAdLogo(boolean hide) {
      Log.i("BeiZis", "hide ad logo " + hide);
   }

   public void loadAd() {
      handler.post(() -> {
         // no ad for an empty ad space id
         if (TextUtils.isEmpty(adSpaceId)) {
            listener.onAdFailed(404);
            return;
         }
         loaded = true;
         listener.onAdLoaded(new NativeUnifiedAdResponse(context, listener));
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

   public void resume() {
      Log.i("BeiZis", "native resume " + adSpaceId);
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
