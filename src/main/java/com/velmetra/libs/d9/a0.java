package com.velmetra.libs.d9;

import kotlin.text.StringsKt;

public final class a0 {
   public static CharSequence F0(CharSequence text) {
      return StringsKt.trim(text);
   }

   public static boolean Y(CharSequence text) {
      return StringsKt.isBlank(text);
   }
}
