package com.quatatix.gromore;

import static com.quatatix.AdapterHost.map;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.quatatix.AdapterHost;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeEvent;
import com.quatatix.vivatb.core.api.event.IWMCustomVideoEvent;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroMoreAdaptersTest {
   private final AdapterHost host = new AdapterHost();
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

   @Test
   public void fullScreenInterstitialLoadsOnceCachedAndPlaysToClose() {
      InterstitialAdAdapter adapter = new InterstitialAdAdapter();
      adapter.setMediaExtraInfo(map("bid_type", 1));
      adapter.setEvent(host.event(IWMCustomVideoEvent.class));
      adapter.loadAd(activity, map(), map("placementId", "945"));
      assertEquals(asList("callLoadBiddingSuccess", "callLoadSuccess"), host.idle());
      adapter.showAd(activity, new HashMap<>(), map("eCpm", "9"));
      assertEquals(asList("callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"), host.idle());
   }

   @SuppressWarnings("unchecked")
   @Test
   public void feedAndDrawNativeAdsLoadRenderShowAndHearTheWin() {
      loadNative(1);
      WMCustomNativeAdData data = ((List<WMCustomNativeAdData>) host.args.get("callLoadSuccess")[0]).get(0);
      data.setEvent(host.event(IWMCustomNativeDataEvent.class));
      FrameLayout container = new FrameLayout(activity);
      activity.setContentView(container);
      data.bindViewForInteraction(activity, container, Collections.singletonList(container), null, null);
      assertEquals(asList("callNativeAdShow"), host.idle());

      NativeAdAdapter draw = loadNative(2);
      data = ((List<WMCustomNativeAdData>) host.args.get("callLoadSuccess")[0]).get(0);
      data.setEvent(host.event(IWMCustomNativeDataEvent.class));
      data.render();
      assertEquals(asList("callNativeAdRenderSuccess"), host.idle());
      activity.setContentView((View) host.args.get("callNativeAdRenderSuccess")[0]);
      assertEquals(asList("callNativeAdShow"), host.idle());

      WMBidResult result = new WMBidResult();
      result.isWin = true;
      result.lossEcpm = "8";
      draw.notifyBiddingResult(result);
      assertTrue(ShadowLog.getLogsForTag("TTClientBidding").stream().anyMatch(l -> l.msg.equals("win 8.0")));
   }

   private NativeAdAdapter loadNative(int subType) {
      NativeAdAdapter adapter = new NativeAdAdapter();
      adapter.setMediaExtraInfo(map("extra_sub_type", subType));
      adapter.setEvent(host.event(IWMCustomNativeEvent.class));
      adapter.loadAd(activity, map(), map("placementId", "946"));
      assertEquals(asList("callLoadSuccess"), host.idle());
      return adapter;
   }
}
