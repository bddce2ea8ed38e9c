// Stand-in for a loaded Kuaishou interstitial (com.kwad.sdk.api.KsInterstitialAd).
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public interface KsInterstitialAd {
   void setAdInteractionListener(AdInteractionListener listener);

   int getECPM();

   void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

   Map<String, Object> getMediaExtraInfo();

   void reportAdExposureFailed(int lossCode, AdExposureFailedReason reason);

   void setBidEcpm(long ecpm, long highestLossEcpm);

   interface AdInteractionListener {
      void onAdShow();

      void onAdClosed();

      void onAdClicked();

      void onVideoPlayStart();

      void onVideoPlayEnd();

      void onVideoPlayError(int code, int extra);

      void onSkippedAd();

      void onPageDismiss();
   }
}
