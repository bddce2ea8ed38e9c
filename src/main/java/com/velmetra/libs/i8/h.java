package com.velmetra.libs.i8;

/** kotlin.Pair under its short name: {@code a()} is the first value, {@code b()} the second. */
public final class h<A, B> {
   private final A first;
   private final B second;

   public h(A first, B second) {
      this.first = first;
      this.second = second;
   }

   public A a() {
      return first;
   }

   public B b() {
      return second;
   }
}
