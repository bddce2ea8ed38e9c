// Stand-in for a loaded Kuaishou splash (com.kwad.sdk.api.KsSplashScreenAd).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
   boolean isAdEnable();

   View getView(Context context, SplashScreenAdInteractionListener listener);

   int getECPM();

   interface SplashScreenAdInteractionListener {
      void onAdClicked();

      void onAdShowEnd();

      void onAdShowError(int code, String msg);

      void onAdShowStart();

      void onSkippedAd();

      void onDownloadTipsDialogCancel();

      void onDownloadTipsDialogDismiss();

      void onDownloadTipsDialogShow();
   }
}
