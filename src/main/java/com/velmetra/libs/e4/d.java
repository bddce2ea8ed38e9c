package com.velmetra.libs.e4;

import com.google.gson.Gson;
import com.velmetra.libs.json.GsonProvider;

/** The Gson holder under its short name: the same instance as {@link GsonProvider}. */
public final class d {
   public static final d a = new d();

   public Gson b() {
      return GsonProvider.gson();
   }
}
