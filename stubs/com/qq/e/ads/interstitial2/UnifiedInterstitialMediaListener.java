// Stand-in for the GDT (Tencent) ad SDK's unified interstitial video listener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
   void onVideoComplete();

   void onVideoError(AdError error);

   void onVideoInit();

   void onVideoLoading();

   void onVideoPageClose();

   void onVideoPageOpen();

   void onVideoPause();

   void onVideoReady(long duration);

   void onVideoStart();
}
