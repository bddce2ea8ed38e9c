package com.velmetra.libs.text;

import kotlin.text.StringsKt;

public final class StringChecks {
   public static boolean isBlank(String text) {
      return StringsKt.isBlank(text);
   }
}
