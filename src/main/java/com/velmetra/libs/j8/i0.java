package com.velmetra.libs.j8;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class i0 {
   public static <K, V> Map<K, V> d() {
      return MapsKt.emptyMap();
   }

   public static <K, V> Map<K, V> m(Map<? extends K, ? extends V> map) {
      return MapsKt.toMutableMap(map);
   }
}
