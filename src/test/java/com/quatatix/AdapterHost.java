package com.quatatix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Does the mediation core's part for the adapter tests: event objects that record each callback. */
public final class AdapterHost {
   public final List<String> calls = new ArrayList<>();
   public final Map<String, Object[]> args = new HashMap<>();

   /** An event (or init listener) of the given interface; each call is recorded by method name. */
   public <T> T event(Class<T> type) {
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
         if (m.getDeclaringClass() == Object.class) {
            return m.invoke(this, a);
         }
         calls.add(m.getName());
         args.put(m.getName(), a);
         return null;
      }));
   }

   /** Runs what the SDKs posted, then hands back the recorded calls and starts a fresh record. */
   public List<String> idle() {
      shadowOf(Looper.getMainLooper()).idle();
      List<String> done = new ArrayList<>(calls);
      calls.clear();
      return done;
   }

   public static Map<String, Object> map(Object... kv) {
      Map<String, Object> m = new HashMap<>();
      for (int i = 0; i < kv.length; i += 2) {
         m.put((String) kv[i], kv[i + 1]);
      }
      return m;
   }
}
