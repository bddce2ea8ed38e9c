package com.hj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.hj.sig.SigCustomerProxy;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomRewardEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomSplashEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.custom.WMCustomSplashAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The Beizi, AdScope, GDT and vivasg adapter jobs, driven as the mediation core drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterJobsTest {
   private static final Map<String, Object> NONE = Collections.emptyMap();
   private final AdapterHost host = new AdapterHost();
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

   private List<String> calls(String... names) {
      return Arrays.asList(names);
   }

   private void show(Object adapter) {
      host.calls.clear();
      if (adapter instanceof WMCustomRewardAdapter) {
         ((WMCustomRewardAdapter) adapter).showAd(activity, new HashMap<>(), NONE);
      } else {
         ((WMCustomInterstitialAdapter) adapter).showAd(activity, new HashMap<>(), NONE);
      }
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void networksInit() throws Exception {
      host.init("com.hj.bz.BzCustomerProxy", "{\"appid\":\"bz-app\"}");
      host.init("com.hj.gdt.GdtCustomerProxy", "{\"appid\":\"gdt-app\"}");
      host.init("com.quatatix.adscope.AdapterProxy", "{\"appid\":\"bz-app\"}");
      // a second vivasg account: the proxy clears the SDK's init flag so the new id takes
      host.init("com.hj.sig.SigCustomerProxy", "{\"appid\":\"sig-a\",\"key\":\"k\"}");
      host.init("com.hj.sig.SigCustomerProxy", "{\"appid\":\"sig-b\",\"key\":\"k\"}");
      assertEquals(Collections.nCopies(5, "onNetworkInitSuccess"), host.calls);
      assertEquals("sig-b", WindAds.sharedAds().getAppId());
   }

   @Test
   public void gdtInitFailsWithoutAppId() throws Exception {
      host.init("com.hj.gdt.GdtCustomerProxy", "{}");
      assertEquals(calls("onNetworkInitFailed"), host.calls);
   }

   @Test
   public void beiziInterstitial() throws Exception {
      Object ad = host.load("com.hj.bz.BzCustomerInterstitial", IWMCustomVideoEvent.class, activity, "bz-i", NONE);
      assertEquals(calls("callLoadSuccess"), host.calls);
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void beiziReward() throws Exception {
      Object ad = host.load("com.hj.bz.BzCustomerReward", IWMCustomRewardEvent.class, activity, "bz-r", NONE);
      assertEquals(calls("callLoadSuccess"), host.calls);
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void beiziSplash() throws Exception {
      WMCustomSplashAdapter ad = host.load("com.hj.bz.BzCustomerSplash", IWMCustomSplashEvent.class, activity, "bz-s", NONE);
      FrameLayout container = new FrameLayout(activity);
      ad.showAd(container, NONE);
      ShadowLooper.idleMainLooper();
      assertEquals(calls("callLoadSuccess", "callSplashAdShow"), host.calls);
      assertEquals(1, container.getChildCount());
      ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
      assertEquals(calls("callLoadSuccess", "callSplashAdShow", "callSplashAdClosed"), host.calls);
      assertEquals(0, container.getChildCount());
   }

   @Test
   public void adscopeInterstitialWithBidding() throws Exception {
      Map<String, Object> extra = new HashMap<>();
      extra.put("extra_sub_type", 0);
      extra.put("bid_type", 1);
      WMCustomInterstitialAdapter ad = host.load("com.quatatix.adscope.InterstitialAdAdapter", IWMCustomVideoEvent.class, activity, "as-i", extra);
      assertEquals(calls("callLoadBiddingSuccess", "callLoadSuccess"), host.calls);
      WMBidResult won = new WMBidResult();
      won.isWin = true;
      won.lossEcpm = "80";
      ad.notifyBiddingResult(won);
      String notice = ShadowLog.getLogsForTag("BeiZis").get(ShadowLog.getLogsForTag("BeiZis").size() - 1).msg;
      assertTrue(notice, notice.startsWith("win notice") && notice.contains("loss_ecpm=80"));
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void adscopeNativeLoadBindExposure() throws Exception {
      host.load("com.quatatix.adscope.NativeAdAdapter", IWMCustomNativeEvent.class, activity, "as-n", NONE);
      assertEquals(calls("callLoadSuccess"), host.calls);
      WMCustomNativeAdData data = (WMCustomNativeAdData) ((List<?>) host.lastArgs[0]).get(0);
      data.setEvent(host.recorder(IWMCustomNativeDataEvent.class));
      FrameLayout parent = new FrameLayout(activity);
      View adView = new View(activity);
      parent.addView(adView);
      data.bindViewForInteraction(activity, adView, new ArrayList<>(Collections.singletonList(adView)), new ArrayList<>(), null);
      ShadowLooper.idleMainLooper();
      adView.performClick();
      assertEquals(calls("callLoadSuccess", "callNativeAdShow", "callNativeAdClick"), host.calls);
      assertEquals(parent, ((View) adView.getParent()).getParent());
   }

   @Test
   public void gdtInterstitial() throws Exception {
      host.init("com.hj.gdt.GdtCustomerProxy", "{\"appid\":\"gdt-app\"}");
      Object ad = host.load("com.hj.gdt.GdtCustomerInterstitial", IWMCustomVideoEvent.class, activity, "gdt-i", NONE);
      assertEquals(calls("onNetworkInitSuccess", "callLoadSuccess"), host.calls);
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void gdtReward() throws Exception {
      host.init("com.hj.gdt.GdtCustomerProxy", "{\"appid\":\"gdt-app\"}");
      Object ad = host.load("com.hj.gdt.GdtCustomerReward", IWMCustomRewardEvent.class, activity, "gdt-r", NONE);
      assertEquals(calls("onNetworkInitSuccess", "callLoadSuccess"), host.calls);
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void sigRewardReinitialisesForAnotherAppId() throws Exception {
      host.init("com.hj.sig.SigCustomerProxy", "{\"appid\":\"sig-a\",\"key\":\"k\"}");
      SigCustomerProxy.Storage.getInstance().setApp("sig-c", "k");
      Object ad = host.load("com.hj.sig.SigCustomerReward", IWMCustomRewardEvent.class, activity, "sig-r", NONE);
      assertEquals(calls("onNetworkInitSuccess", "callLoadSuccess"), host.calls);
      assertEquals("sig-c", WindAds.sharedAds().getAppId());
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void sigInterstitial() throws Exception {
      host.init("com.hj.sig.SigCustomerProxy", "{\"appid\":\"sig-a\",\"key\":\"k\"}");
      Object ad = host.load("com.hj.sig.SigCustomerInterstitial", IWMCustomVideoEvent.class, activity, "sig-i", NONE);
      assertEquals(calls("onNetworkInitSuccess", "callLoadSuccess"), host.calls);
      show(ad);
      assertEquals(calls("callVideoAdShow", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void emptyPlacementIdReachesCallLoadFail() throws Exception {
      host.init("com.hj.gdt.GdtCustomerProxy", "{\"appid\":\"gdt-app\"}");
      host.init("com.hj.sig.SigCustomerProxy", "{\"appid\":\"sig-a\",\"key\":\"k\"}");
      Map<String, Object> subType = Collections.singletonMap("extra_sub_type", 0);
      Object[][] adapters = {
            {"com.hj.bz.BzCustomerInterstitial", IWMCustomVideoEvent.class, NONE},
            {"com.hj.bz.BzCustomerReward", IWMCustomRewardEvent.class, NONE},
            {"com.hj.bz.BzCustomerSplash", IWMCustomSplashEvent.class, NONE},
            {"com.quatatix.adscope.InterstitialAdAdapter", IWMCustomVideoEvent.class, subType},
            {"com.quatatix.adscope.NativeAdAdapter", IWMCustomNativeEvent.class, NONE},
            {"com.hj.gdt.GdtCustomerInterstitial", IWMCustomVideoEvent.class, NONE},
            {"com.hj.gdt.GdtCustomerReward", IWMCustomRewardEvent.class, NONE},
            {"com.hj.sig.SigCustomerReward", IWMCustomRewardEvent.class, NONE},
            {"com.hj.sig.SigCustomerInterstitial", IWMCustomVideoEvent.class, NONE}};
      for (Object[] a : adapters) {
         host.calls.clear();
         @SuppressWarnings("unchecked")
         Class<? extends IWMCustomBaseEvent> event = (Class<? extends IWMCustomBaseEvent>) a[1];
         @SuppressWarnings("unchecked")
         Map<String, Object> extra = (Map<String, Object>) a[2];
         host.load((String) a[0], event, activity, "", extra);
         assertEquals((String) a[0], calls("callLoadFail"), host.calls);
      }
   }
}
