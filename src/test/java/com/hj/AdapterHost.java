package com.hj;

import android.content.Context;

import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.custom.WMCustomBaseAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper that does the mediation core's part for the custom adapters: creates the proxy and
 * the adapter by class name, hands in event objects that record each call, inits and loads.
 */
public final class AdapterHost {
   public final List<String> calls = new ArrayList<>();
   public Object[] lastArgs;

   /** An object of the given listener or event interface that records each call's name and arguments. */
   public <T> T recorder(Class<T> type) {
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
         if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
         }
         calls.add(method.getName());
         lastArgs = args;
         return null;
      }));
   }

   @SuppressWarnings("unchecked")
   public static <T> T create(String className) throws ReflectiveOperationException {
      return (T) Class.forName(className).getDeclaredConstructor().newInstance();
   }

   /** setInitListener, then initializeADN with the custom_info JSON. */
   public void init(String proxyClass, String customInfo) throws ReflectiveOperationException {
      WMCustomAdapterProxy proxy = create(proxyClass);
      proxy.setInitListener(1, "test", recorder(WMNetworkInitListener.class));
      proxy.initializeADN(RuntimeEnvironment.getApplication(), Collections.singletonMap("custom_info", customInfo));
      ShadowLooper.idleMainLooper();
   }

   /** setChannelName, setMediaExtraInfo, setEvent, then loadAd with the network placement id. */
   public <A extends WMCustomBaseAdapter> A load(String adapterClass, Class<? extends IWMCustomBaseEvent> eventType, Context context,
                                                  String placementId, Map<String, Object> mediaExtra) throws ReflectiveOperationException {
      A adapter = create(adapterClass);
      adapter.setChannelName("test");
      adapter.setMediaExtraInfo(new HashMap<>(mediaExtra));
      adapter.setEvent(recorder(eventType));
      adapter.loadAd(context, new HashMap<>(), new HashMap<>(Collections.singletonMap("placementId", placementId)));
      ShadowLooper.idleMainLooper();
      return adapter;
   }
}
