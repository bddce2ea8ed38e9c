// Stand-in for the GDT (Tencent) ad SDK entry point: start succeeds once an app id was given, posted to the main looper.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class GDTAdSdk {
   private static String appId;

   public static void initWithoutStart(Context context, String appId) {
      GDTAdSdk.appId = appId;
   }

   public static void start(OnStartListener listener) {
      new Handler(Looper.getMainLooper()).post(() -> {
         if (TextUtils.isEmpty(appId)) {
            listener.onStartFailed(new IllegalStateException("app id is empty"));
         } else {
            listener.onStartSuccess();
         }
      });
   }

   public interface OnStartListener {
      void onStartFailed(Exception e);

      void onStartSuccess();
   }
}
