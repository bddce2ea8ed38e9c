// Stand-in for the vivasg ad SDK's error value.
package com.quatatix.vivasg;

public class WindAdError {
   private final int errorCode;
   private final String message;

   public WindAdError(int errorCode, String message) {
      this.errorCode = errorCode;
      this.message = message;
   }

   public int getErrorCode() {
      return errorCode;
   }

   public String getMessage() {
      return message;
   }
}
