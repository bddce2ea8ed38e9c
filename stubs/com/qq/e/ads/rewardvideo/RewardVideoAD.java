// Stand-in for the GDT (Tencent) ad SDK's reward video: fills a blank ad, callbacks posted to the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final String posId;
   private final RewardVideoADListener listener;
   private boolean loaded;
   private boolean shown;

   public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
      this.posId = posId;
      this.listener = listener;
   }

   public void loadAD() {
      handler.post(() -> {
         // no ad for an empty position id
         if (TextUtils.isEmpty(posId)) {
            listener.onError(new AdError(404, "no ad for an empty position id"));
            return;
         }
         loaded = true;
         listener.onADLoad();
         listener.onVideoCached();
      });
   }

   public boolean hasShown() {
      return shown;
   }

   public boolean isValid() {
      return loaded;
   }

   /**
    * Always 0 in this stub, which fills only blank ads, whereas the real SDK reports the loaded
    * ad's eCPM here.
    */
   public int getECPM() {
      return 0;
   }

   public void showAD() {
      shown = true;
      handler.post(() -> {
         listener.onADShow();
         listener.onADExpose();
         listener.onReward(new HashMap<>());
         listener.onVideoComplete();
         listener.onADClose();
      });
   }
}
