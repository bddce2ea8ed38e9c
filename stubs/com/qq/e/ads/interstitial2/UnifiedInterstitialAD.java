// Stand-in for the GDT (Tencent) ad SDK's unified interstitial: fills a blank ad, callbacks posted to the main looper.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String posId;
   private final UnifiedInterstitialADListener listener;
   private UnifiedInterstitialMediaListener mediaListener;
   private boolean valid;

   /**
    * The activity is dropped in this stub, while the GDT SDK shows the ad in it, since show()
    * takes none.
    */
   public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
      this.posId = posId;
      this.listener = listener;
   }

   public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
      this.mediaListener = mediaListener;
   }

   public void loadAD() {
      handler.post(() -> {
         // no ad for an empty position id
         if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(404, "no ad for an empty position id"));
            return;
         }
         listener.onADReceive();
         valid = true;
         listener.onRenderSuccess();
      });
   }

   public boolean isValid() {
      return valid;
   }

   public int getECPM() {
      return 0;
   }

   public void show() {
      valid = false;
      handler.post(() -> {
         listener.onADOpened();
         listener.onADExposure();
         if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
         }
         listener.onADClosed();
      });
   }

   /** Ends the ad: it can no longer be shown and its pending callbacks are dropped. */
   public void destroy() {
      valid = false;
      handler.removeCallbacksAndMessages(null);
   }
}
