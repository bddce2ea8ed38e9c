/*
 * Runs the CSJ, GroMore and Octopus adapters through AdapterHost on channel ids 13, 22 and 41 and
 * checks the callbacks each one fires, in order. The run helper builds serverExtra from the
 * channel id, and result builds the auction outcome the host passes on before it shows. For the
 * bidding runs, logged then looks for the exact message that each SDK's tag recorded. The host
 * shows an ad only when no result is given or the result is a win.
 */
package com.quatatix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quatatix.vivatb.example.AdapterHost;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** The CSJ, GroMore and Octopus adapter jobs, each run through the example host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuiltInAdaptersTest {
   /**
    * Package prefixes; run appends AdapterProxy and the adapter's simple name to them.
    */
   private static final String CSJ = "com.quatatix.csj.", GRO = "com.quatatix.gromore.", OP = "com.quatatix.octopus.";

   @Test
   public void csjSplashBidsAndIsShownWhenItWinsButNotWhenItLoses() throws Exception {
      // Winning splash: callLoadBiddingSuccess comes before callLoadSuccess, and the ad is shown
      // and closed.
      assertEquals(asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callSplashAdShow", "callSplashAdClosed"),
            run(CSJ, "SplashAdAdapter", 13, Map.of("bid_type", 1), result(true, "9", null)));
      // The win price "9" is logged as the decimal 9.0.
      assertTrue(logged("TTClientBidding", "win 9.0"));
      // The losing splash is loaded but never shown.
      assertEquals(asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess"),
            run(CSJ, "SplashAdAdapter", 13, Map.of("bid_type", 1), result(false, "20", WMBidResult.LoseReason.BID_FAIL)));
      // The loss is logged with the winner's price as 20.0, BID_FAIL as 203 and adn 16 as ylh.
      assertTrue(logged("TTClientBidding", "loss 20.0 203 ylh"));
   }

   @Test
   public void groMoreFullScreenInterstitialLoadsOnceCachedAndPlaysToClose() throws Exception {
      // With no bid_type and a null result there is no bidding callback, and the host shows right
      // after the load.
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"),
            run(GRO, "InterstitialAdAdapter", 22, Map.of(), null));
   }

   @Test
   public void groMoreFeedAdIsBoundAndDrawAdRenderedThenShown() throws Exception {
      // Sub type 1 reaches callNativeAdShow with no render callback, so the item is bound directly
      // into the container.
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callNativeAdShow"),
            run(GRO, "NativeAdAdapter", 22, Map.of("extra_sub_type", 1), null));
      // Sub type 2 renders first; the host adds the rendered view to the container only if the
      // view has no parent yet.
      assertEquals(asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow"),
            run(GRO, "NativeAdAdapter", 22, Map.of("extra_sub_type", 2, "bid_type", 1), result(true, "8", null)));
      assertTrue(logged("TTClientBidding", "win 8.0"));
   }

   @Test
   public void octopusInterstitialAndFullScreenVideoShowAndHearTheirWin() throws Exception {
      // Both sub types, 0 and 1, go through the same adapter class and must fire the same
      // callbacks.
      for (int subType : new int[]{0, 1}) {
         assertEquals(asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess", "callVideoAdShow", "callVideoAdClosed"),
               run(OP, "InterstitialAdAdapter", 41, Map.of("extra_sub_type", subType, "bid_type", 1), result(true, "10.4", null)));
      }
      // Exactly two matching lines, one per run; the price "10.4" reaches the Octopus log as the
      // whole number 10.
      assertEquals(2, ShadowLog.getLogsForTag("Octopus").stream().filter(l -> l.msg.equals("win 10")).count());
   }

   @Test
   public void octopusNativeAdsAreBoundOrRenderedAndALostOneIsNotShown() throws Exception {
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callNativeAdShow"),
            run(OP, "NativeAdAdapter", 41, Map.of("extra_sub_type", 1), null));
      assertEquals(asList("onNetworkInitSuccess", "callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow"),
            run(OP, "NativeAdAdapter", 41, Map.of("extra_sub_type", 2), null));
      // adn is overridden from result's default of 16 to 13.
      WMBidResult lost = result(false, "30", WMBidResult.LoseReason.LOW_FLOOR_PRICE);
      lost.adn = 13;
      // With bid_type 1 and no sub type, the lost native ad stops at callLoadSuccess and is not
      // bound.
      assertEquals(asList("onNetworkInitSuccess", "callLoadBiddingSuccess", "callLoadSuccess"),
            run(OP, "NativeAdAdapter", 41, Map.of("bid_type", 1), lost));
      // The loss is logged with price 30, LOW_FLOOR_PRICE as 202 and adn 13 as a plain number.
      assertTrue(logged("Octopus", "loss 30 202 13"));
   }

   /**
    * Channel 13, for example, gives placementId "p-13" and appId "app-13"; Map.of makes both maps
    * immutable and rejects nulls.
    */
   private static java.util.List<String> run(String pkg, String adapter, int channelId, Map<String, Object> mediaExtras,
         WMBidResult bidResult) throws ReflectiveOperationException {
      Map<String, Object> serverExtra = Map.of("placementId", "p-" + channelId, "appId", "app-" + channelId);
      return AdapterHost.run(pkg + "AdapterProxy", pkg + adapter, channelId, serverExtra, mediaExtras, bidResult);
   }

   /** A win carries the runner-up's price, a loss the winner's price, its reason and the winner (GDT). */
   private static WMBidResult result(boolean win, String price, WMBidResult.LoseReason reason) {
      // Each result sets only one of the two prices; the other stays null.
      WMBidResult result = new WMBidResult();
      result.isWin = win;
      result.lossEcpm = win ? price : null;
      result.winEcpm = win ? null : price;
      result.loseReason = reason;
      // Every result names adn 16 unless the caller changes it afterwards.
      result.adn = 16;
      return result;
   }

   /**
    * Matches the whole message exactly, against every line logged under the tag so far.
    */
   private static boolean logged(String tag, String msg) {
      return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
   }
}
