package com.velmetra.libs.text;

public final class RequestGuard {

   private RequestGuard() {
   }

   public static StringBuilder prefix(String text) {
      return new StringBuilder(text);
   }
}
