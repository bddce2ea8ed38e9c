package com.quatatix.csj;

import static com.quatatix.AdapterHost.map;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.quatatix.AdapterHost;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.core.api.event.IWMCustomSplashEvent;
import com.quatatix.vivatb.models.WMBidResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjAdaptersTest {
   private final AdapterHost host = new AdapterHost();

   @Test
   public void splashLoadsWithClientBiddingShowsClosesAndReportsTheLoss() {
      AdapterProxy proxy = new AdapterProxy();
      proxy.setInitListener(13, "csj", host.event(WMNetworkInitListener.class));
      proxy.initializeADN(RuntimeEnvironment.getApplication(), map("appId", "5001"));
      assertEquals(asList("onNetworkInitSuccess"), host.idle());

      SplashAdAdapter adapter = new SplashAdAdapter();
      adapter.setMediaExtraInfo(map("bid_type", 1));
      adapter.setEvent(host.event(IWMCustomSplashEvent.class));
      adapter.loadAd(RuntimeEnvironment.getApplication(), map(), map("placementId", "887"));
      assertEquals(asList("callLoadBiddingSuccess", "callLoadSuccess"), host.idle());

      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      FrameLayout container = new FrameLayout(activity);
      activity.setContentView(container);
      adapter.showAd(container, map("eCpm", "12.5"));
      assertEquals(asList("callSplashAdShow"), host.idle());
      ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
      assertEquals(asList("callSplashAdClosed"), host.idle());

      WMBidResult result = new WMBidResult();
      result.winEcpm = "20";
      result.loseReason = WMBidResult.LoseReason.BID_FAIL;
      result.adn = 16;
      adapter.notifyBiddingResult(result);
      assertTrue(ShadowLog.getLogsForTag("TTClientBidding").stream().anyMatch(l -> l.msg.equals("loss 20.0 203 ylh")));
   }
}
