package com.velmetra.libs.support;

import com.quatatix.vivatb.WindMillError;

public final class ErrorFormatter {

   private ErrorFormatter() {
   }

   /**
    * Appends the error code and separator; the caller appends the message.
    */
   public static StringBuilder format(WindMillError error, StringBuilder sb, String separator) {
      return sb.append(error.getErrorCode()).append(separator);
   }
}
