package com.velmetra.libs.d9;

import kotlin.text.StringsKt;

public final class x {
   /** endsWith with Kotlin's default-argument mask: bit 2 leaves ignoreCase at false. */
   public static boolean t(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
   }

   /** startsWith with Kotlin's default-argument mask: bit 2 leaves ignoreCase at false. */
   public static boolean G(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
      return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
   }
}
