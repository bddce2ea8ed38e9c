package com.velmetra.libs.j8;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class k0 {
   public static <T> Set<T> b() {
      return SetsKt.emptySet();
   }
}
