// Stand-in for a loaded Kuaishou reward video (com.kwad.sdk.api.KsRewardVideoAd).
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public interface KsRewardVideoAd {
   void setRewardAdInteractionListener(RewardAdInteractionListener listener);

   boolean isAdEnable();

   int getECPM();

   void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

   interface RewardAdInteractionListener {
      void onAdClicked();

      void onPageDismiss();

      void onVideoPlayError(int code, int extra);

      void onVideoPlayStart();

      void onVideoSkipToEnd(long playDuration);

      void onVideoPlayEnd();

      void onExtraRewardVerify(int extraRewardType);

      void onRewardStepVerify(int taskType, int currentTaskStatus);

      void onRewardVerify(Map<String, Object> extraInfo);

      void onRewardVerify();
   }
}
