// Stand-in for the vivasg ad SDK entry point: init keeps the first app id until the private flag "b" is cleared.
package com.quatatix.vivasg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class WindAds {
   private static final WindAds INSTANCE = new WindAds();
   private final Handler handler = new Handler(Looper.getMainLooper());
   /** Initialised; while set, a further init keeps the current app id. */
   private boolean b;
   private String appId;

   public static WindAds sharedAds() {
      return INSTANCE;
   }

   /**
    * A fixed string here; the real SDK reports its version.
    */
   public static String getVersion() {
      return "1.0-standin";
   }

   public String getAppId() {
      return appId;
   }

   // The blank stand-in ads are not targeted, so the user and consent settings change nothing.
   public void setUserAge(int age) {
   }

   public void setAdult(boolean adult) {
   }

   public void setPersonalizedAdvertisingOn(boolean on) {
   }

   public void setIsAgeRestrictedUser(int status) {
   }

   public void setUserGDPRConsentStatus(int status) {
   }

   public boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
      if (!b && TextUtils.isEmpty(options.appId)) {
         handler.post(() -> listener.onInitializationFail("app id is empty"));
         return false;
      }
      if (!b) {
         appId = options.appId;
         b = true;
      }
      handler.post(listener::onInitializationSuccess);
      return true;
   }

   public boolean start(OnStartListener listener) {
      handler.post(() -> {
         if (b) {
            listener.onStartSuccess();
         } else {
            listener.onStartFail("not initialised");
         }
      });
      return b;
   }
}
