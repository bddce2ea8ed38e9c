package com.quatatix.vivatb.example;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.core.api.ad.feed.IWMCustomNativeAdData;
import com.quatatix.vivatb.core.api.event.IWMCustomBannerEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomRewardEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomSplashEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.custom.WMCustomBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

/**
 * Example host for a custom adapter: does the mediation core's part for one proxy and one adapter,
 * created by class name and used only through the custom/* base types. It initialises the network
 * through the proxy, gives the adapter its media extras and an event object for its type, loads,
 * shows on success (into an Activity, or a container for splash, banner and native) and prints
 * every callback. From tests: {@link #run}; from the command line (README):
 * main(proxyClass, adapterClass, channelId, placementId [, custom_info]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterHost {
   private static final String ARGS = "adapterhost.args";

   public static void main(String[] argv) {
      // The README passes the arguments as one -Drun.args string.
      String[] args = String.join(" ", argv).trim().split("\\s+");
      if (args.length < 4) {
         System.out.println("usage: AdapterHost <proxyClass> <adapterClass> <channelId> <placementId> [custom_info JSON]");
         System.exit(2);
      }
      // The host runs in Robolectric's sandbox, which sees system properties but not this class's statics.
      System.setProperty(ARGS, String.join("\n", args));
      Result result = JUnitCore.runClasses(AdapterHost.class);
      for (Failure failure : result.getFailures()) {
         System.out.println("failed: " + failure.getException());
      }
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

   @Test
   public void fromCommandLine() throws ReflectiveOperationException, JSONException {
      String[] args = System.getProperty(ARGS).split("\n");
      String customInfo = args.length > 4 ? args[4] : "{}";
      // custom_info's keys are also server and media extras: a built-in proxy's appId, an adapter's extra_sub_type or bid_type
      Map<String, Object> extras = new HashMap<>();
      JSONObject json = new JSONObject(customInfo);
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
         String key = keys.next();
         extras.put(key, json.get(key));
      }
      Map<String, Object> serverExtra = new HashMap<>(extras);
      serverExtra.put("placementId", args[3]);
      serverExtra.put("custom_info", customInfo);
      run(args[0], args[1], Integer.parseInt(args[2]), serverExtra, extras, null);
   }

   /**
    * Runs one adapter job: init through the proxy, load, show on success. Returns the names of the
    * callbacks in the order they arrived (init listener, adapter event, native item events).
    */
   public static List<String> run(String proxyClass, String adapterClass, int channelId, Map<String, Object> serverExtra)
         throws ReflectiveOperationException {
      return run(proxyClass, adapterClass, channelId, serverExtra, new HashMap<>(), null);
   }

   /**
    * As above, with media extras the core adds for the placement (e.g. sub type, bidding type) and,
    * when the adapter bids, the auction result the core reports to it before showing; a lost ad is
    * not shown.
    */
   public static List<String> run(String proxyClass, String adapterClass, int channelId, Map<String, Object> serverExtra,
         Map<String, Object> mediaExtras, WMBidResult bidResult) throws ReflectiveOperationException {
      List<String> events = new ArrayList<>();
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      FrameLayout container = new FrameLayout(activity);
      activity.setContentView(container);
      WMCustomAdapterProxy proxy = Class.forName(proxyClass).asSubclass(WMCustomAdapterProxy.class)
            .getDeclaredConstructor().newInstance();
      WMCustomBaseAdapter adapter = Class.forName(adapterClass).asSubclass(WMCustomBaseAdapter.class)
            .getDeclaredConstructor().newInstance();
      String channelName = proxy.getClass().getSimpleName();

      proxy.setInitListener(channelId, channelName, recorder(WMNetworkInitListener.class, events, (name, args) -> {
      }));
      proxy.initializeADN(activity.getApplicationContext(), serverExtra);
      ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
      if (!events.contains("onNetworkInitSuccess")) {
         return events;
      }

      Map<String, Object> mediaExtra = new HashMap<>();
      mediaExtra.put("extra_placement_id", serverExtra.get("placementId"));
      mediaExtra.put("extra_channel_id", channelId);
      mediaExtra.put("extra_load_id", UUID.randomUUID().toString());
      mediaExtra.putAll(mediaExtras);
      adapter.setChannelName(channelName);
      adapter.setMediaExtraInfo(mediaExtra);
      Map<String, Object> showExtra = new HashMap<>();
      Handler main = new Handler(Looper.getMainLooper());
      BiConsumer<String, Object[]> core = (name, args) -> {
         if (name.equals("callLoadBiddingSuccess")) {
            showExtra.put("eCpm", ((BidPrice) args[0]).getPrice());
         } else if (name.equals("callLoadSuccess")) {
            main.post(() -> {
               if (bidResult != null) {
                  adapter.notifyBiddingResult(bidResult);
               }
               if (bidResult == null || bidResult.isWin) {
                  show(adapter, activity, container, showExtra, args, channelName, events);
               }
            });
         }
      };
      adapter.setEvent(adapter instanceof WMCustomSplashAdapter ? recorder(IWMCustomSplashEvent.class, events, core)
            : adapter instanceof WMCustomRewardAdapter ? recorder(IWMCustomRewardEvent.class, events, core)
            : adapter instanceof WMCustomInterstitialAdapter ? recorder(IWMCustomVideoEvent.class, events, core)
            : adapter instanceof WMCustomNativeAdapter ? recorder(IWMCustomNativeEvent.class, events, core)
            : recorder(IWMCustomBannerEvent.class, events, core));
      adapter.loadAd(activity, new HashMap<>(), serverExtra);
      ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
      adapter.destroyAd();
      return events;
   }

   private static void show(WMCustomBaseAdapter adapter, Activity activity, FrameLayout container, Map<String, Object> extra,
         Object[] loadArgs, String channelName, List<String> events) {
      if (adapter instanceof WMCustomSplashAdapter) {
         ((WMCustomSplashAdapter) adapter).showAd(container, extra);
      } else if (adapter instanceof WMCustomRewardAdapter) {
         ((WMCustomRewardAdapter) adapter).showAd(activity, new HashMap<>(), extra);
      } else if (adapter instanceof WMCustomInterstitialAdapter) {
         ((WMCustomInterstitialAdapter) adapter).showAd(activity, new HashMap<>(), extra);
      } else if (adapter instanceof WMCustomBannerAdapter) {
         container.addView(((WMCustomBannerAdapter) adapter).getBannerView());
      } else {
         for (Object item : (List<?>) loadArgs[0]) {
            IWMCustomNativeAdData data = (IWMCustomNativeAdData) item;
            data.setName(channelName);
            data.setEvent(recorder(IWMCustomNativeDataEvent.class, events, (name, args) -> {
               if (name.equals("callNativeAdRenderSuccess") && ((View) args[0]).getParent() == null) {
                  container.addView((View) args[0]);
               }
            }));
            data.render();
            // the lists are the core's own: an adapter may add to them
            data.bindViewForInteraction(activity, container, new ArrayList<>(Collections.singletonList(container)),
                  new ArrayList<>(Collections.singletonList(container)), null);
         }
      }
   }

   /** An object of the given callback type that prints and records each call, then hands it to then. */
   public static <T> T recorder(Class<T> type, List<String> events, BiConsumer<String, Object[]> then) {
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
         if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? self == args[0]
                  : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getSimpleName();
         }
         System.out.println("[AdapterHost] " + type.getSimpleName() + "." + method.getName()
               + (args == null ? "()" : Arrays.toString(args)));
         events.add(method.getName());
         then.accept(method.getName(), args == null ? new Object[0] : args);
         return null;
      }));
   }
}
