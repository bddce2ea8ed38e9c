package com.velmetra.libs.i8;

/** kotlin.Unit under its short name, for Java lambdas that return nothing: {@code p.a} is its one value. */
public final class p {
   public static final p a = new p();
}
