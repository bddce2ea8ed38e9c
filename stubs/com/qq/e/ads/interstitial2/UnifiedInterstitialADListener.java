// Stand-in for the GDT (Tencent) ad SDK's unified interstitial listener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
   void onADClicked();

   void onADClosed();

   void onADExposure();

   void onADLeftApplication();

   void onADOpened();

   void onADReceive();

   void onNoAD(AdError error);

   void onRenderFail();

   void onRenderSuccess();

   void onVideoCached();
}
