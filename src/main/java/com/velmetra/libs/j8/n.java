package com.velmetra.libs.j8;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class n {
   public static <T> List<T> j() {
      return CollectionsKt.emptyList();
   }

   @SafeVarargs
   public static <T> List<T> m(T... elements) {
      return CollectionsKt.listOf(elements);
   }
}
