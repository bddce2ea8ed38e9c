package com.velmetra.libs.util;

import android.util.Log;

public final class SdkLog {

   private static final String TAG = "HJAdsSdk";

   private SdkLog() {
   }

   public static void error(String message) {
      Log.e(TAG, message);
   }

   public static void warn(String message) {
      Log.w(TAG, message);
   }

   public static void info(String message) {
      Log.i(TAG, message);
   }
}
