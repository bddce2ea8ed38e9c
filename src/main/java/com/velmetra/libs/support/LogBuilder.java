package com.velmetra.libs.support;

import android.os.Process;

public final class LogBuilder {

   private LogBuilder() {
   }

   /**
    * Appends the process id, then text.
    */
   public static StringBuilder append(StringBuilder sb, String text) {
      return sb.append(Process.myPid()).append(text);
   }
}
