// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api.KsAdSDK): keeps the init config and fills
// every load with a blank ad, posting the callbacks to the main looper.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.function.BiConsumer;

public class KsAdSDK {
   private static SdkConfig config;

   public static void init(Context context, SdkConfig sdkConfig) {
      config = sdkConfig;
   }

   /** Reports the result of the last init through its start callback. */
   public static void start() {
      SdkConfig started = config;
      post(() -> {
         if (TextUtils.isEmpty(started.appId)) {
            started.startCallback.onFail(40001, "appId is empty");
         } else {
            started.startCallback.onSuccess();
         }
      }, 0);
   }

   public static String getAppId() {
      return config == null ? null : config.appId;
   }

   /**
    * A fixed string here, unlike the SDK, which returns its own version.
    */
   public static String getSDKVersion() {
      return "stand-in";
   }

   public static KsLoadManager getLoadManager() {
      return LOAD_MANAGER;
   }

   static void post(Runnable r, long delayMillis) {
      new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
   }

   /** A scene without a positive position id gets onError, any other one a blank ad. */
   private static boolean failed(KsScene scene, BiConsumer<Integer, String> onError) {
      if (scene.posId > 0) {
         return false;
      }
      onError.accept(40003, "posId is empty");
      return true;
   }

   /**
    * Every request is answered locally with one blank ad, while the SDK asks its server and may
    * answer with no ad.
    */
   private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
      @Override
      public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
         post(() -> {
            if (!failed(scene, listener::onError)) {
               listener.onRequestResult(1);
               listener.onInterstitialAdLoad(Collections.singletonList(new KsBlankAd()));
            }
         }, 0);
      }

      @Override
      public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
         post(() -> {
            if (!failed(scene, listener::onError)) {
               KsRewardVideoAd ad = new KsBlankAd();
               listener.onRewardVideoResult(Collections.singletonList(ad));
               listener.onRewardVideoAdLoad(Collections.singletonList(ad));
            }
         }, 0);
      }

      @Override
      public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
         post(() -> {
            if (!failed(scene, listener::onError)) {
               listener.onRequestResult(1);
               listener.onSplashScreenAdLoad(new KsBlankAd());
            }
         }, 0);
      }

      @Override
      public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
         post(() -> {
            if (!failed(scene, listener::onError)) {
               KsFullScreenVideoAd ad = new KsBlankAd();
               listener.onFullScreenVideoResult(Collections.singletonList(ad));
               listener.onFullScreenVideoAdLoad(Collections.singletonList(ad));
            }
         }, 0);
      }
   };
}
