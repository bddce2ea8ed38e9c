package com.velmetra.libs.support;

import android.util.Log;

public final class TraceLog {

   private TraceLog() {
   }

   /**
    * Logs sb, the process id and message at debug level.
    */
   public static void trace(StringBuilder sb, String message, String tag) {
      Log.d(tag, LogBuilder.append(sb, message).toString());
   }
}
