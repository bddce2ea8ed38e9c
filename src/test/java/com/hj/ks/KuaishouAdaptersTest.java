/*
 * Runs each Kuaishou adapter through AdapterHost.run on channel id 19 and compares the names of
 * the callbacks it fires, in order, with the expected list. Custom adapters get a serverExtra with
 * a placement id and a custom_info JSON that carries the account's app id. The built-in
 * interstitial also gets the sub type, bid_type 1 and a WMBidResult. The bid tests then check the
 * first message logged under the KsAdSDK tag. The init-failure test depends on timing: a
 * main-looper task queued before the run fires during the host's init wait.
 */
package com.hj.ks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsAdSDK;
import com.quatatix.vivatb.example.AdapterHost;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Kuaishou adapters (custom ones of accounts A and C, built-in interstitial by sub type, with bidding), each run through the example host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KuaishouAdaptersTest {
   /**
    * Expected callbacks for an interstitial that loads, shows and plays to its close; unlike the
    * rewarded list below it has no callVideoAdReward.
    */
   private static final List<String> VIDEO = Arrays.asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow",
         "callVideoAdPlayComplete", "callVideoAdClosed");

   /**
    * Builds custom_info by string concatenation, so appId "a1" gives {"appid":"a1"}; the id is not
    * escaped. Both class names are resolved inside com.hj.ks.
    */
   private static List<String> run(String proxy, String adapter, String placementId, String appId) throws Exception {
      Map<String, Object> serverExtra = new HashMap<>();
      serverExtra.put("placementId", placementId);
      serverExtra.put("custom_info", "{\"appid\":\"" + appId + "\"}");
      return AdapterHost.run("com.hj.ks." + proxy, "com.hj.ks." + adapter, 19, serverExtra);
   }

   @Test
   public void customInterstitial() throws Exception {
      assertEquals(VIDEO, run("KsCustomerProxy", "KsCustomerInterstitial", "1001", "a1"));
   }

   @Test
   public void rewardsUnderAccountsAAndC() throws Exception {
      List<String> rewarded = Arrays.asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow",
            "callVideoAdReward", "callVideoAdPlayComplete", "callVideoAdClosed");
      // Accounts A and C each need their own proxy and adapter classes, and both runs must produce
      // the same six callbacks.
      assertEquals(rewarded, run("KsCustomerProxy", "KsCustomerReward", "1002", "a1"));
      assertEquals(rewarded, run("KsCustomerProxyC", "KsCustomerRewardC", "1002", "c1"));
      // After both runs the SDK reports C's app id, so the later account's init replaces the
      // earlier one in the SDK's process-wide state.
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
      // Init does not use the placement id, so it still succeeds; the load with "abc" fails and
      // nothing is shown.
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadFail"), run("KsCustomerProxy", "KsCustomerReward", "abc", "a1"));
   }

   @Test
   public void initFailureForTheStoredAppIdReachesCallLoadFail() throws Exception {
      // the app id is cleared after the proxy's init, so the SDK's re-init for the load fails
      new Handler(Looper.getMainLooper()).postDelayed(() -> KsCustomerProxy.Storage.getInstance().setAppId(""), 1000);
      // The task posted above fires one second into the host's five-second idle after
      // initializeADN. The proxy's init has already reported success by then, and the stored app
      // id is empty by the time the adapter loads.
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadFail"), run("KsCustomerProxy", "KsCustomerReward", "1002", "a1"));
   }

   /** Built-in interstitial of the given sub type, bidding type 1: loads and takes the bid result (shown only if won). */
   private static List<String> builtIn(int subType, WMBidResult bidResult) throws Exception {
      // The built-in classes live in com.quatatix.kuaishou; placement 1004 and app id k1 are the
      // same for every sub type.
      Map<String, Object> serverExtra = new HashMap<>();
      serverExtra.put("placementId", "1004");
      serverExtra.put("custom_info", "{\"appid\":\"k1\"}");
      return AdapterHost.run("com.quatatix.kuaishou.AdapterProxy", "com.quatatix.kuaishou.InterstitialAdAdapter", 19, serverExtra,
            Map.of("extra_sub_type", subType, "bid_type", 1), bidResult);
   }

   @Test
   public void builtInExpressInterstitialWinsItsBid() throws Exception {
      // On a win the host reports the result and then shows the ad; winEcpm is 350 and lossEcpm
      // 300.
      WMBidResult win = new WMBidResult();
      win.isWin = true;
      win.winEcpm = "350";
      win.lossEcpm = "300";
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow",
            "callVideoAdPlayComplete", "callVideoAdClosed"), builtIn(0, win));
      // The two prices reach the SDK in the order win then loss, as the first log line under
      // KsAdSDK.
      assertEquals("setBidEcpm 350 300", ShadowLog.getLogsForTag("KsAdSDK").get(0).msg);
   }

   @Test
   public void builtInFullScreenInterstitialReportsItsLoss() throws Exception {
      // isWin is left false, so the host reports the loss and never calls show; the list stops at
      // callLoadSuccess.
      WMBidResult loss = new WMBidResult();
      loss.winEcpm = "500";
      loss.adn = 13;
      loss.loseReason = WMBidResult.LoseReason.BID_FAIL;
      assertEquals(Arrays.asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess"), builtIn(1, loss));
      // BID_FAIL is reported as 203 and adn 13 as chuanshanjia, along with the winner's price of
      // 500.
      assertEquals("reportAdExposureFailed 203 winEcpm=500 adnName=chuanshanjia", ShadowLog.getLogsForTag("KsAdSDK").get(0).msg);
   }
}
