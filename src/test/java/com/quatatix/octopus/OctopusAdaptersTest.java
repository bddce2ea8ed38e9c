package com.quatatix.octopus;

import static com.quatatix.AdapterHost.map;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.quatatix.AdapterHost;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OctopusAdaptersTest {
   private final AdapterHost host = new AdapterHost();
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

   @Test
   public void interstitialAndFullScreenVideoLoadShowCloseAndHearTheWin() {
      AdapterProxy proxy = new AdapterProxy();
      proxy.setInitListener(41, "octopus", host.event(WMNetworkInitListener.class));
      proxy.initializeADN(activity, map("appId", "op1"));
      assertEquals(asList("onNetworkInitSuccess"), host.idle());

      for (int subType : new int[]{0, 1}) {
         InterstitialAdAdapter adapter = new InterstitialAdAdapter();
         adapter.setMediaExtraInfo(map("extra_sub_type", subType, "bid_type", 1));
         adapter.setEvent(host.event(IWMCustomVideoEvent.class));
         adapter.loadAd(activity, map(), map("placementId", "op-" + subType));
         assertEquals(asList("callLoadBiddingSuccess", "callLoadSuccess"), host.idle());
         adapter.showAd(activity, new HashMap<>(), map());
         assertEquals(asList("callVideoAdShow", "callVideoAdClosed"), host.idle());

         WMBidResult result = new WMBidResult();
         result.isWin = true;
         result.lossEcpm = "10.4";
         adapter.notifyBiddingResult(result);
      }
      assertEquals(2, ShadowLog.getLogsForTag("Octopus").stream().filter(l -> l.msg.equals("win 10")).count());
   }

   @SuppressWarnings("unchecked")
   @Test
   public void selfRenderAndDrawNativeAdsLoadAndShowAndHearTheLoss() {
      NativeAdAdapter adapter = loadNative(1);
      WMCustomNativeAdData data = ((List<WMCustomNativeAdData>) host.args.get("callLoadSuccess")[0]).get(0);
      data.setEvent(host.event(IWMCustomNativeDataEvent.class));
      FrameLayout container = new FrameLayout(activity);
      activity.setContentView(container);
      data.bindViewForInteraction(activity, container, Collections.singletonList(container), null, null);
      assertEquals(asList("callNativeAdShow"), host.idle());
      container.performClick();
      assertEquals(asList("callNativeAdClick"), host.idle());

      WMBidResult result = new WMBidResult();
      result.winEcpm = "30";
      result.loseReason = WMBidResult.LoseReason.LOW_FLOOR_PRICE;
      result.adn = 13;
      adapter.notifyBiddingResult(result);
      assertTrue(ShadowLog.getLogsForTag("Octopus").stream().anyMatch(l -> l.msg.equals("loss 30 202 13")));

      loadNative(2);
      data = ((List<WMCustomNativeAdData>) host.args.get("callLoadSuccess")[0]).get(0);
      data.setEvent(host.event(IWMCustomNativeDataEvent.class));
      data.render();
      assertEquals(asList("callNativeAdRenderSuccess"), host.calls);
      activity.setContentView((View) host.args.get("callNativeAdRenderSuccess")[0]);
      assertEquals(asList("callNativeAdRenderSuccess", "callNativeAdShow"), host.idle());
   }

   private NativeAdAdapter loadNative(int subType) {
      NativeAdAdapter adapter = new NativeAdAdapter();
      adapter.setMediaExtraInfo(map("extra_sub_type", subType));
      adapter.setEvent(host.event(IWMCustomNativeEvent.class));
      adapter.loadAd(activity, map(), map("placementId", "op-native"));
      assertEquals(asList("callLoadSuccess"), host.idle());
      return adapter;
   }
}
