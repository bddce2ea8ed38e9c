// Stand-in for the Beizi (AdScope) fusion SDK's splash ad: a blank view shown for 5 s, callbacks posted to the main looper.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
   private static final long DURATION = 5000L;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String adSpaceId;
   private final AdListener listener;

   public SplashAd(Context context, View skipView, String adSpaceId, AdListener listener, long timeout) {
      this.adSpaceId = adSpaceId;
      this.listener = listener;
   }

   /**
    * The size is ignored here, while the SDK sizes its ad request by it.
    */
   public void loadAd(int widthDp, int heightDp) {
      handler.post(() -> {
         // no ad for an empty ad space id
         if (TextUtils.isEmpty(adSpaceId)) {
            listener.onAdFailedToLoad(404);
            return;
         }
         listener.onAdLoaded();
      });
   }

   public void show(ViewGroup container) {
      View adView = new View(container.getContext());
      container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      handler.post(listener::onAdShown);
      for (long left = DURATION; left > 0; left -= 1000L) {
         final long millis = left;
         handler.postDelayed(() -> listener.onAdTick(millis), DURATION - left);
      }
      handler.postDelayed(() -> {
         container.removeView(adView);
         listener.onAdClosed();
      }, DURATION);
   }

   public void reportNotShow() {
      Log.i("BeiZis", "splash not shown: " + adSpaceId);
   }

   /**
    * Fixed at 0 here, while the SDK reports the loaded ad's eCPM.
    */
   public int getECPM() {
      return 0;
   }
}
