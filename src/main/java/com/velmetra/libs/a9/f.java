package com.velmetra.libs.a9;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class f {
   /** from until to: the end is excluded. */
   public static IntRange j(int from, int to) {
      return RangesKt.until(from, to);
   }
}
