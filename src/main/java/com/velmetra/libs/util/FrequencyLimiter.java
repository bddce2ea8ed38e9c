package com.velmetra.libs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Allows at most maxCount events per window; each allowed check counts as one event. The times
 * are kept in preferences, so the limit holds across restarts.
 */
public final class FrequencyLimiter {

   private static final String PREFS = "hj_frequency";
   private static final String KEY_TIMES = "times";

   private FrequencyLimiter() {
   }

   public static synchronized boolean isLimited(Context context, int maxCount, int windowSeconds) {
      SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
      long now = System.currentTimeMillis();
      StringBuilder kept = new StringBuilder();
      int count = 0;
      for (String time : prefs.getString(KEY_TIMES, "").split(",")) {
         if (!time.isEmpty() && now - Long.parseLong(time) < windowSeconds * 1000L) {
            kept.append(time).append(',');
            count++;
         }
      }
      if (count >= maxCount) {
         return true;
      }
      prefs.edit().putString(KEY_TIMES, kept.append(now).toString()).apply();
      return false;
   }
}
