package com.velmetra.libs.j8;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class w {
   public static <T> T O(List<? extends T> list) {
      return CollectionsKt.first(list);
   }

   public static <T> T P(List<? extends T> list) {
      return CollectionsKt.firstOrNull(list);
   }

   public static <T> List<T> i0(Collection<? extends T> collection) {
      return CollectionsKt.toMutableList(collection);
   }

   public static <T> Set<T> j0(Iterable<? extends T> iterable) {
      return CollectionsKt.toMutableSet(iterable);
   }

   /** joinToString with Kotlin's default-argument mask: bits 0..5 leave separator..transform at their defaults. */
   public static <T> String U(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask, Object marker) {
      if ((mask & 1) != 0) separator = ", ";
      if ((mask & 2) != 0) prefix = "";
      if ((mask & 4) != 0) postfix = "";
      if ((mask & 8) != 0) limit = -1;
      if ((mask & 16) != 0) truncated = "...";
      if ((mask & 32) != 0) transform = null;
      return CollectionsKt.joinToString(items, separator, prefix, postfix, limit, truncated, transform);
   }
}
