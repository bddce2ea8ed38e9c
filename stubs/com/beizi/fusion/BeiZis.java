// Stand-in for the Beizi (AdScope) fusion SDK entry point: init only records the app id in the log.
package com.beizi.fusion;

import android.content.Context;
import android.util.Log;

public class BeiZis {

   /**
    * Only logs the app id here; the real init sets up the SDK.
    */
   public static void init(Context context, String appId) {
      Log.i("BeiZis", "init " + appId);
   }

   public static String getSdkVersion() {
      return "1.0-standin";
   }
}
