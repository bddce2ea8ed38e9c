package com.velmetra.libs.kotlin;

import kotlin.Result;

/** kotlin.Result's isSuccess and exceptionOrNull, on the value a Result-returning Kotlin function hands to Java. */
public final class ResultChecks {
   public static boolean isSuccess(Object result) {
      return !(result instanceof Result.Failure);
   }

   public static Throwable exceptionOrNull(Object result) {
      return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
   }
}
