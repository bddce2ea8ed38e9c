package com.velmetra.libs.i8;

import kotlin.Result;

/** kotlin.Result's isSuccess and exceptionOrNull, on the value a Result-returning Kotlin function hands to Java. */
public final class i {
   public static boolean g(Object result) {
      return !(result instanceof Result.Failure);
   }

   public static Throwable d(Object result) {
      return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
   }
}
