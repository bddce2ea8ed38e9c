// Stand-in for the Beizi (AdScope) fusion SDK's native self-render listener.
package com.beizi.fusion;

public interface NativeUnifiedAdListener {
   void onAdLoaded(NativeUnifiedAdResponse response);

   void onAdFailed(int errorCode);

   void onAdClick();

   void onAdShown();
}
