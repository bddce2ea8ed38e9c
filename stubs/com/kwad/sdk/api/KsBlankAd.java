// Stand-in for a loaded Kuaishou ad of any kind: a blank ad with price 0 that can be shown once; its show
// reports the callbacks of a real play in order, and bidding reports are logged.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.Map;

class KsBlankAd implements KsInterstitialAd, KsRewardVideoAd, KsFullScreenVideoAd, KsSplashScreenAd {
   private final Map<String, Object> mediaExtraInfo = new HashMap<>();
   private boolean shown;
   private AdInteractionListener interstitialListener;
   private RewardAdInteractionListener rewardListener;
   private FullScreenVideoAdInteractionListener fullScreenListener;

   /**
    * Always 0 here, while a loaded SDK ad carries its bid price.
    */
   @Override
   public int getECPM() {
      return 0;
   }

   @Override
   public boolean isAdEnable() {
      return !shown;
   }

   @Override
   public Map<String, Object> getMediaExtraInfo() {
      return mediaExtraInfo;
   }

   /**
    * This and setBidEcpm only log here, while the SDK sends the bid outcome to its server.
    */
   @Override
   public void reportAdExposureFailed(int lossCode, AdExposureFailedReason reason) {
      Log.d("KsAdSDK", "reportAdExposureFailed " + lossCode + " winEcpm=" + reason.winEcpm + " adnName=" + reason.adnName);
   }

   @Override
   public void setBidEcpm(long ecpm, long highestLossEcpm) {
      Log.d("KsAdSDK", "setBidEcpm " + ecpm + " " + highestLossEcpm);
   }

   @Override
   public void setAdInteractionListener(AdInteractionListener listener) {
      interstitialListener = listener;
   }

   @Override
   public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
      shown = true;
      AdInteractionListener listener = interstitialListener;
      KsAdSDK.post(() -> {
         listener.onAdShow();
         listener.onVideoPlayStart();
         listener.onVideoPlayEnd();
         listener.onAdClosed();
         listener.onPageDismiss();
      }, 0);
   }

   @Override
   public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
      rewardListener = listener;
   }

   /**
    * No video appears here, and all callbacks, the reward included, arrive together on the main
    * looper, while the SDK plays the video first.
    */
   @Override
   public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
      shown = true;
      RewardAdInteractionListener listener = rewardListener;
      KsAdSDK.post(() -> {
         listener.onVideoPlayStart();
         listener.onRewardVerify();
         listener.onVideoPlayEnd();
         listener.onPageDismiss();
      }, 0);
   }

   @Override
   public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
      fullScreenListener = listener;
   }

   @Override
   public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
      shown = true;
      FullScreenVideoAdInteractionListener listener = fullScreenListener;
      KsAdSDK.post(() -> {
         listener.onVideoPlayStart();
         listener.onVideoPlayEnd();
         listener.onPageDismiss();
      }, 0);
   }

   /** The view starts the splash when it is attached to a window and ends it five seconds later. */
   @Override
   public View getView(Context context, SplashScreenAdInteractionListener listener) {
      View view = new View(context);
      view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
         @Override
         public void onViewAttachedToWindow(View v) {
            shown = true;
            listener.onAdShowStart();
            KsAdSDK.post(listener::onAdShowEnd, 5000);
         }

         @Override
         public void onViewDetachedFromWindow(View v) {
         }
      });
      return view;
   }
}
