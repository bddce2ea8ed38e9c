package com.hj.ks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.quatatix.kuaishou.AdapterProxy;
import com.quatatix.kuaishou.InterstitialAdAdapter;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomRewardEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomSplashEvent;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.quatatix.vivatb.custom.WMCustomBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Kuaishou jobs J8–J11 and J20, with the test doing the mediation core's part. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KuaishouAdaptersTest {
   private final List<String> calls = new ArrayList<>();
   /** The init listener and every ad event in one, recording each call by name (and error code). */
   private final Object core = Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class<?>[]{WMNetworkInitListener.class, IWMCustomRewardEvent.class, IWMCustomSplashEvent.class},
         (p, m, a) -> {
            calls.add(m.getName() + (a != null && a[0] instanceof WMAdapterError ? ":" + ((WMAdapterError) a[0]).getErrorCode() : ""));
            return null;
         });
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

   private void init(WMCustomAdapterProxy proxy, String appId) {
      proxy.setInitListener(19, "kuaishou", (WMNetworkInitListener) core);
      proxy.initializeADN(activity, map("custom_info", "{\"appid\":\"" + appId + "\"}"));
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void load(WMCustomBaseAdapter adapter, String placementId, Object... media) {
      adapter.setMediaExtraInfo(map(media));
      adapter.setEvent((IWMCustomBaseEvent) core);
      adapter.loadAd(activity, new HashMap<>(), map("placementId", placementId));
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void show(WMCustomBaseAdapter adapter) {
      if (adapter instanceof WMCustomRewardAdapter) {
         ((WMCustomRewardAdapter) adapter).showAd(activity, new HashMap<>(), new HashMap<>());
      } else {
         ((WMCustomInterstitialAdapter) adapter).showAd(activity, new HashMap<>(), new HashMap<>());
      }
      shadowOf(Looper.getMainLooper()).idle();
   }

   private static Map<String, Object> map(Object... keysAndValues) {
      Map<String, Object> map = new HashMap<>();
      for (int i = 0; i < keysAndValues.length; i += 2) {
         map.put((String) keysAndValues[i], keysAndValues[i + 1]);
      }
      return map;
   }

   private void assertCalls(String... expected) {
      assertEquals(Arrays.asList(expected), calls);
      calls.clear();
   }

   @Test
   public void initialisesAccountsAAndC() {
      init(new KsCustomerProxy(), "a1");
      init(new KsCustomerProxyC(), "c1");
      assertCalls("onNetworkInitSuccess", "onNetworkInitSuccess");
      assertEquals("a1", KsCustomerProxy.Storage.getInstance().getAppId());
      assertEquals("c1", KsAdSDK.getAppId());
   }

   @Test
   public void customInterstitialLoadsShowsAndCloses() {
      init(new KsCustomerProxy(), "a1");
      KsCustomerInterstitial adapter = new KsCustomerInterstitial();
      load(adapter, "1001");
      show(adapter);
      assertCalls("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed");
   }

   @Test
   public void rewardsSwitchTheSdkToTheirOwnAccount() {
      init(new KsCustomerProxy(), "a1");
      init(new KsCustomerProxyC(), "c1");
      calls.clear();
      for (WMCustomRewardAdapter adapter : new WMCustomRewardAdapter[]{new KsCustomerReward(), new KsCustomerRewardC()}) {
         load(adapter, "1002");
         assertEquals(adapter instanceof KsCustomerRewardC ? "c1" : "a1", KsAdSDK.getAppId());
         show(adapter);
         assertCalls("callLoadSuccess", "callVideoAdShow", "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed");
      }
   }

   @Test
   public void splashesShowInTheContainerAndClose() {
      init(new KsCustomerProxy(), "a1");
      init(new KsCustomerProxyC(), "c1");
      calls.clear();
      for (WMCustomSplashAdapter adapter : new WMCustomSplashAdapter[]{new KsCustomerSplash(), new KsCustomerSplashC()}) {
         load(adapter, "1003");
         FrameLayout container = new FrameLayout(activity);
         activity.setContentView(container);
         adapter.showAd(container, new HashMap<>());
         shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
         assertCalls("callLoadSuccess", "callSplashAdShow", "callSplashAdClosed");
      }
   }

   @Test
   public void nonNumericPlacementIdFailsTheLoad() {
      init(new KsCustomerProxy(), "a1");
      calls.clear();
      load(new KsCustomerReward(), "abc");
      assertCalls("callLoadFail:1001");
   }

   @Test
   public void builtInExpressInterstitialWinsItsBid() {
      init(new AdapterProxy(), "k1");
      InterstitialAdAdapter adapter = new InterstitialAdAdapter();
      load(adapter, "1004", "extra_sub_type", 0, "bid_type", 1);
      WMBidResult win = new WMBidResult();
      win.isWin = true;
      win.winEcpm = "350";
      win.lossEcpm = "300";
      adapter.notifyBiddingResult(win);
      show(adapter);
      assertCalls("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed");
      assertEquals("setBidEcpm 350 300", ShadowLog.getLogsForTag("KsAdSDK").get(0).msg);
   }

   @Test
   public void builtInFullScreenInterstitialReportsItsLoss() {
      init(new AdapterProxy(), "k1");
      InterstitialAdAdapter adapter = new InterstitialAdAdapter();
      load(adapter, "1005", "extra_sub_type", 1, "bid_type", 1);
      WMBidResult loss = new WMBidResult();
      loss.winEcpm = "500";
      loss.adn = 13;
      loss.loseReason = WMBidResult.LoseReason.BID_FAIL;
      adapter.notifyBiddingResult(loss);
      show(adapter);
      assertCalls("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed");
      assertEquals("reportAdExposureFailed 203 winEcpm=500 adnName=chuanshanjia", ShadowLog.getLogsForTag("KsAdSDK").get(0).msg);
   }
}
