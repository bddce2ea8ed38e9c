// Stand-in for the Beizi (AdScope) fusion SDK's interstitial listener.
package com.beizi.fusion;

public interface InterstitialAdListener {
   void onAdClick();

   void onAdClosed();

   void onAdFailed(int errorCode);

   void onAdLoaded();

   void onAdShown();
}
