package com.velmetra.libs.j8;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class s {
   public static <T> boolean C(List<T> list, Function1<? super T, Boolean> predicate) {
      return CollectionsKt.removeAll(list, predicate);
   }
}
