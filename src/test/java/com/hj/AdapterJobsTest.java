/*
 * Runs the custom ad adapters of the bz, gdt, sig and adscope packages through AdapterHost. The
 * host loads a proxy and an adapter by class name, feeds them server and media extras, and returns
 * the event callbacks it recorded, in order. Full runs compare those names with the expected
 * sequences for init, load, show, reward and close. Other tests call adapter methods directly with
 * a recorder to see how a show without a load, SDK errors and a load success after destroyAd are
 * reported. Delayed main-looper posts change a stored app id partway through a run, to force load
 * failures and re-initialisation.
 */
package com.hj;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hj.bz.BzCustomerInterstitial;
import com.hj.bz.BzCustomerReward;
import com.hj.gdt.GdtCustomerProxy;
import com.hj.gdt.GdtCustomerReward;
import com.hj.ks.KsCustomerRewardC;
import com.hj.sig.SigCustomerInterstitial;
import com.hj.sig.SigCustomerProxy;
import com.hj.sig.SigCustomerReward;
import com.qq.e.comm.util.AdError;
import com.quatatix.vivasg.WindAdError;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.core.api.event.IWMCustomRewardEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.custom.WMCustomBaseAdapter;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.example.AdapterHost;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Beizi, AdScope, GDT and vivasg adapter jobs, each run through the example host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterJobsTest {
   /**
    * The custom_info for each network: an app id, and for sig also a key.
    */
   private static final String BZ = "{\"appid\":\"bz-app\"}", GDT = "{\"appid\":\"gdt-app\"}", SIG = "{\"appid\":\"sig-a\",\"key\":\"k\"}";
   /**
    * The expected event order for an interstitial; the reward list adds reward and play-complete
    * between show and close.
    */
   private static final List<String> INTERSTITIAL = asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdClosed");
   private static final List<String> REWARD = asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdReward",
         "callVideoAdPlayComplete", "callVideoAdClosed");

   private static List<String> run(String proxy, String adapter, int channelId, String placementId, String customInfo,
         Map<String, Object> mediaExtras, WMBidResult bidResult) throws ReflectiveOperationException {
      Map<String, Object> serverExtra = new HashMap<>();
      serverExtra.put("placementId", placementId);
      serverExtra.put("custom_info", customInfo);
      return AdapterHost.run(proxy, adapter, channelId, serverExtra, mediaExtras, bidResult);
   }

   private static List<String> run(String proxy, String adapter, int channelId, String placementId, String customInfo)
         throws ReflectiveOperationException {
      // Most jobs use no media extras and no bid result.
      return run(proxy, adapter, channelId, placementId, customInfo, Map.of(), null);
   }

   @Test
   public void beiziInterstitialRewardAndSplash() throws Exception {
      // The bz jobs run under channel id 27, gdt under 16 and sig under 9.
      assertEquals(INTERSTITIAL, run("com.hj.bz.BzCustomerProxy", "com.hj.bz.BzCustomerInterstitial", 27, "bz-i", BZ));
      assertEquals(REWARD, run("com.hj.bz.BzCustomerProxy", "com.hj.bz.BzCustomerReward", 27, "bz-r", BZ));
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callSplashAdShow", "callSplashAdClosed"),
            run("com.hj.bz.BzCustomerProxy", "com.hj.bz.BzCustomerSplash", 27, "bz-s", BZ));
   }

   @Test
   public void adscopeInterstitialHearsItsWinAndNativeAdIsBoundAndExposed() throws Exception {
      WMBidResult won = new WMBidResult();
      // A won bid with a loss eCPM of 80 adds callLoadBiddingSuccess before the load success, and
      // a win notice carrying loss_ecpm=80 is expected in the log.
      won.isWin = true;
      won.lossEcpm = "80";
      assertEquals(asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdClosed"),
            run("com.quatatix.adscope.AdapterProxy", "com.quatatix.adscope.InterstitialAdAdapter", 27, "as-i", BZ,
                  Map.of("extra_sub_type", 0, "bid_type", 1), won));
      assertTrue(ShadowLog.getLogsForTag("BeiZis").stream().anyMatch(l -> l.msg.startsWith("win notice") && l.msg.contains("loss_ecpm=80")));
      // The native ad ends at callNativeAdShow, with no close event.
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callNativeAdShow"),
            run("com.quatatix.adscope.AdapterProxy", "com.quatatix.adscope.NativeAdAdapter", 27, "as-n", BZ));
   }

   @Test
   public void gdtInterstitialAndRewardAndInitFailureWithoutAppId() throws Exception {
      // Unlike the shared interstitial list, the gdt interstitial also reports play-complete.
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"),
            run("com.hj.gdt.GdtCustomerProxy", "com.hj.gdt.GdtCustomerInterstitial", 16, "gdt-i", GDT));
      assertEquals(REWARD, run("com.hj.gdt.GdtCustomerProxy", "com.hj.gdt.GdtCustomerReward", 16, "gdt-r", GDT));
      // A custom_info without an app id makes the network init fail, and nothing else is reported.
      assertEquals(asList("onNetworkInitFailed"), run("com.hj.gdt.GdtCustomerProxy", "com.hj.gdt.GdtCustomerReward", 16, "gdt-r", "{}"));
      // the SDK's start fails for an app id cleared after init: the load fails
      new Handler(Looper.getMainLooper()).postDelayed(() -> GdtCustomerProxy.Storage.getInstance().setAppId(""), 1000);
      // With the app id cleared after init, init still succeeds but the load fails.
      assertEquals(asList("onNetworkInitSuccess", "callLoadFail"), run("com.hj.gdt.GdtCustomerProxy", "com.hj.gdt.GdtCustomerReward", 16, "gdt-r", GDT));
   }

   @Test
   public void sigInterstitialUnderTwoAppIds() throws Exception {
      // the second app id makes the proxy clear the SDK's init flag, so the new id takes
      assertEquals(INTERSTITIAL, run("com.hj.sig.SigCustomerProxy", "com.hj.sig.SigCustomerInterstitial", 9, "sig-i", SIG));
      // Both app ids complete the full interstitial sequence.
      assertEquals(INTERSTITIAL, run("com.hj.sig.SigCustomerProxy", "com.hj.sig.SigCustomerInterstitial", 9, "sig-i",
            "{\"appid\":\"sig-b\",\"key\":\"k\"}"));
      assertEquals("sig-b", WindAds.sharedAds().getAppId());
   }

   @Test
   public void sigRewardReinitialisesForTheStoredAppId() throws Exception {
      // another app id is stored 1 s after init, so ReLoadUtil re-initialises the SDK before the load
      new Handler(Looper.getMainLooper()).postDelayed(() -> SigCustomerProxy.Storage.getInstance().setApp("sig-c", "k"), 1000);
      assertEquals(REWARD, run("com.hj.sig.SigCustomerProxy", "com.hj.sig.SigCustomerReward", 9, "sig-r", SIG));
      assertEquals("sig-c", WindAds.sharedAds().getAppId());
   }

   @Test
   public void showWithoutALoadedAdIsAPlayError() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      // Each adapter is shown before any load. Reward adapters get a reward-event recorder and the
      // others a video-event recorder, both with no-op callbacks, and a single play error is the
      // only event expected.
      for (WMCustomBaseAdapter adapter : asList(new BzCustomerInterstitial(), new BzCustomerReward(), new SigCustomerInterstitial(),
            new SigCustomerReward(), new KsCustomerRewardC())) {
         List<String> events = new ArrayList<>();
         if (adapter instanceof WMCustomRewardAdapter) {
            adapter.setEvent(AdapterHost.recorder(IWMCustomRewardEvent.class, events, (n, a) -> {
            }));
            ((WMCustomRewardAdapter) adapter).showAd(activity, new HashMap<>(), new HashMap<>());
         } else {
            adapter.setEvent(AdapterHost.recorder(IWMCustomVideoEvent.class, events, (n, a) -> {
            }));
            ((WMCustomInterstitialAdapter) adapter).showAd(activity, new HashMap<>(), new HashMap<>());
         }
         // The class name is the assertion message, so a failure tells which adapter broke.
         assertEquals(adapter.getClass().getSimpleName(), asList("callVideoAdPlayError"), events);
      }
   }

   @Test
   public void sdkErrorsOnceLoadedArePlayErrorsAndALateLoadSuccessIsKept() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      List<String> events = new ArrayList<>();
      // One recorder is shared by the bz and gdt reward adapters and by the late sig reward below,
      // so events is cleared between the parts.
      IWMCustomRewardEvent rewardEvent = AdapterHost.recorder(IWMCustomRewardEvent.class, events, (n, a) -> {
      });
      BzCustomerReward bz = new BzCustomerReward();
      bz.setEvent(rewardEvent);
      // An SDK play error from bz and a show error from sig are both reported as play errors.
      bz.onRewardedVideoPlayError();
      SigCustomerInterstitial sig = new SigCustomerInterstitial();
      sig.setEvent(AdapterHost.recorder(IWMCustomVideoEvent.class, events, (n, a) -> {
      }));
      sig.onInterstitialAdShowError(new WindAdError(5001, "show failed"), "sig-i");
      assertEquals(asList("callVideoAdPlayError", "callVideoAdPlayError"), events);

      // a GDT reward ad fails while it plays
      events.clear();
      // Stores an app id in the gdt proxy's storage before loading without the host.
      GdtCustomerProxy.Storage.getInstance().setAppId("gdt-app");
      GdtCustomerReward gdt = new GdtCustomerReward();
      gdt.setEvent(rewardEvent);
      gdt.loadAd(activity, new HashMap<>(), new HashMap<>(Map.of("placementId", "gdt-r")));
      // Idling lets the posted load finish, giving callLoadSuccess before the show.
      shadowOf(Looper.getMainLooper()).idle();
      gdt.showAd(activity, new HashMap<>(), new HashMap<>());
      // An SDK error after show is reported as a play error; showAd itself adds no event here.
      gdt.onError(new AdError(5013, "play failed"));
      assertEquals(asList("callLoadSuccess", "callVideoAdPlayError"), events);

      // the SDK's load success arrives after destroyAd
      events.clear();
      SigCustomerReward late = new SigCustomerReward();
      late.setEvent(rewardEvent);
      late.destroyAd();
      // Although destroyAd came first, the late SDK load success is still passed on as
      // callLoadSuccess.
      late.onRewardAdLoadSuccess("sig-r");
      assertEquals(asList("callLoadSuccess"), events);
   }

   @Test
   public void emptyPlacementIdReachesCallLoadFail() throws Exception {
      // Each proxy and adapter pair listed, including the native and splash adapters, runs with an
      // empty placementId, extra_sub_type 0 and channel id 27.
      String[][] jobs = {
            {"com.hj.bz.BzCustomerProxy", "com.hj.bz.BzCustomerInterstitial", BZ},
            {"com.hj.bz.BzCustomerProxy", "com.hj.bz.BzCustomerReward", BZ},
            {"com.hj.bz.BzCustomerProxy", "com.hj.bz.BzCustomerSplash", BZ},
            {"com.quatatix.adscope.AdapterProxy", "com.quatatix.adscope.InterstitialAdAdapter", BZ},
            {"com.quatatix.adscope.AdapterProxy", "com.quatatix.adscope.NativeAdAdapter", BZ},
            {"com.hj.gdt.GdtCustomerProxy", "com.hj.gdt.GdtCustomerInterstitial", GDT},
            {"com.hj.gdt.GdtCustomerProxy", "com.hj.gdt.GdtCustomerReward", GDT},
            {"com.hj.sig.SigCustomerProxy", "com.hj.sig.SigCustomerReward", SIG},
            {"com.hj.sig.SigCustomerProxy", "com.hj.sig.SigCustomerInterstitial", SIG}};
      for (String[] job : jobs) {
         // Init succeeds and the empty placement makes the load fail; the adapter's class name
         // labels a failing case.
         assertEquals(job[1], asList("onNetworkInitSuccess", "callLoadFail"),
               run(job[0], job[1], 27, "", job[2], Map.of("extra_sub_type", 0), null));
      }
   }
}
