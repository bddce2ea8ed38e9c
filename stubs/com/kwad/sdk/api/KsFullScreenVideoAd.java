// Stand-in for a loaded Kuaishou full-screen video (com.kwad.sdk.api.KsFullScreenVideoAd).
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public interface KsFullScreenVideoAd {
   Map<String, Object> getMediaExtraInfo();

   boolean isAdEnable();

   void reportAdExposureFailed(int lossCode, AdExposureFailedReason reason);

   void setBidEcpm(long ecpm, long highestLossEcpm);

   int getECPM();

   void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

   void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

   interface FullScreenVideoAdInteractionListener {
      void onAdClicked();

      void onPageDismiss();

      void onSkippedVideo();

      void onVideoPlayEnd();

      void onVideoPlayError(int code, int extra);

      void onVideoPlayStart();
   }
}
