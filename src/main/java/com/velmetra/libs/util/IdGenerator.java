package com.velmetra.libs.util;

import java.util.UUID;

public final class IdGenerator {

   private IdGenerator() {
   }

   /**
    * A new unique transaction id.
    */
   public static String nextId() {
      return UUID.randomUUID().toString().replace("-", "");
   }
}
