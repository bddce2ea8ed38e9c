package com.hj.ks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.hj.AdapterHost;
import com.kwad.sdk.api.KsAdSDK;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Kuaishou jobs J8–J11 through the example host, and J20 (sub type, bidding) through the shared test host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KuaishouAdaptersTest {
   private static final List<String> VIDEO = Arrays.asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow",
         "callVideoAdPlayComplete", "callVideoAdClosed");

   private static List<String> run(String proxy, String adapter, String placementId, String appId) throws Exception {
      Map<String, Object> serverExtra = new HashMap<>();
      serverExtra.put("placementId", placementId);
      serverExtra.put("custom_info", "{\"appid\":\"" + appId + "\"}");
      return com.quatatix.vivatb.example.AdapterHost.run("com.hj.ks." + proxy, "com.hj.ks." + adapter, 19, serverExtra);
   }

   @Test
   public void customInterstitial() throws Exception {
      assertEquals(VIDEO, run("KsCustomerProxy", "KsCustomerInterstitial", "1001", "a1"));
   }

   @Test
   public void rewardsUnderAccountsAAndC() throws Exception {
      List<String> rewarded = Arrays.asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow",
            "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed");
      assertEquals(rewarded, run("KsCustomerProxy", "KsCustomerReward", "1002", "a1"));
      assertEquals(rewarded, run("KsCustomerProxyC", "KsCustomerRewardC", "1002", "c1"));
      assertEquals("c1", KsAdSDK.getAppId());
   }

   @Test
   public void splashesUnderAccountsAAndC() throws Exception {
      List<String> splash = Arrays.asList("onNetworkInitSuccess", "callLoadSuccess", "callSplashAdShow", "callSplashAdClosed");
      assertEquals(splash, run("KsCustomerProxy", "KsCustomerSplash", "1003", "a1"));
      assertEquals(splash, run("KsCustomerProxyC", "KsCustomerSplashC", "1003", "c1"));
   }

   @Test
   public void nonNumericPlacementIdReachesCallLoadFail() throws Exception {
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadFail"), run("KsCustomerProxy", "KsCustomerReward", "abc", "a1"));
   }

   /** Built-in interstitial of the given sub type, bidding type 1: loads, takes the bid result, shows. */
   private static String builtIn(int subType, WMBidResult bidResult, AdapterHost host) throws Exception {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      host.init("com.quatatix.kuaishou.AdapterProxy", "{\"appid\":\"k1\"}");
      Map<String, Object> media = new HashMap<>();
      media.put("extra_sub_type", subType);
      media.put("bid_type", 1);
      WMCustomInterstitialAdapter ad = host.load("com.quatatix.kuaishou.InterstitialAdAdapter", IWMCustomVideoEvent.class,
            activity, "1004", media);
      ad.notifyBiddingResult(bidResult);
      ad.showAd(activity, new HashMap<>(), new HashMap<>());
      ShadowLooper.idleMainLooper();
      return ShadowLog.getLogsForTag("KsAdSDK").get(0).msg;
   }

   @Test
   public void builtInExpressInterstitialWinsItsBid() throws Exception {
      AdapterHost host = new AdapterHost();
      WMBidResult win = new WMBidResult();
      win.isWin = true;
      win.winEcpm = "350";
      win.lossEcpm = "300";
      assertEquals("setBidEcpm 350 300", builtIn(0, win, host));
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow",
            "callVideoAdPlayComplete", "callVideoAdClosed"), host.calls);
   }

   @Test
   public void builtInFullScreenInterstitialReportsItsLoss() throws Exception {
      AdapterHost host = new AdapterHost();
      WMBidResult loss = new WMBidResult();
      loss.winEcpm = "500";
      loss.adn = 13;
      loss.loseReason = WMBidResult.LoseReason.BID_FAIL;
      assertEquals("reportAdExposureFailed 203 winEcpm=500 adnName=chuanshanjia", builtIn(1, loss, host));
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow",
            "callVideoAdPlayComplete", "callVideoAdClosed"), host.calls);
   }
}
