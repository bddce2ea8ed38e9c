package com.velmetra.libs.collections;

import java.util.List;

public final class CollectionsKt {
   @SafeVarargs
   public static <T> List<T> listOf(T... elements) {
      return kotlin.collections.CollectionsKt.listOf(elements);
   }
}
