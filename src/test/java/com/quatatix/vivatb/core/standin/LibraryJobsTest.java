/*
 * Drives the mediation library's public API against the core classes in this package, then checks
 * what reached them, sometimes through their package-visible fields. Every listener comes from
 * record, a dynamic proxy that adds each method name to the per-test events list. setUp clears the
 * process-wide init flags and builds a fresh Activity so each test can call start again. Delivery
 * happens on the main looper, so tests advance it with ShadowLooper before they assert.
 */
package com.quatatix.vivatb.core.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hj.bz.BzCustomerReward;
import com.quatatix.adscope.BzNativeUnifiedAdData;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillConsentStatus;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.BannerTicker;
import com.quatatix.vivatb.banner.WMBannerAdListener;
import com.quatatix.vivatb.banner.WMBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerView;
import com.quatatix.vivatb.core.api.IWMFilterItem;
import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.WMBidResult;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdLoadListener;
import com.quatatix.vivatb.natives.WMNativeAdMediaListenerWrapper;
import com.quatatix.vivatb.natives.WMNativeAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The mediation library's native, banner, filter, bidding, privacy and quick-app jobs on the stand-in core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryJobsTest {
   /**
    * JUnit makes a new instance for each test, so this list starts empty every time.
    */
   private final List<String> events = new ArrayList<>();
   private Activity activity;

   @Before
   public void setUp() {
      // The SDK's init state is process-wide; each test starts it afresh.
      WindMillAd.initStarted.set(false);
      WindMillAd.initSucceeded.set(false);
      activity = Robolectric.buildActivity(Activity.class).setup().get();
   }

   private void start(WMAdConfig config) {
      // Starts with app id "app-1" and no init listener; a null config is passed on unchanged.
      WindMillAd.sharedAds().startWithAppId(activity, "app-1", config, null);
   }

   /** A listener of the given type that records the name of each call. */
   private <T> T record(Class<T> type) {
      // Only the method name is kept; arguments are dropped and every call returns null.
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
         events.add(method.getName());
         return null;
      }));
   }

   @Test
   public void nativeAdLoadsThenBindsIntoAContainerAndReportsExposureAndClick() {
      start(null);
      WMNativeAd ad = new WMNativeAd(activity, new WMNativeAdRequest("native-1", "user-1", null));
      List<List<WMNativeAdData>> loaded = new ArrayList<>();
      ad.setNativeAdLoadListener(new WMNativeAdLoadListener() {
         @Override
         public void onError(WindMillError error, String placementId) {
            events.add("error");
         }

         @Override
         public void onFeedAdLoad(List<WMNativeAdData> list, String placementId) {
            loaded.add(list);
         }
      });
      // Asks for two items; they arrive on the main looper, hence the idle before the counts.
      ad.loadAd(2);
      ShadowLooper.idleMainLooper();
      assertEquals(2, loaded.get(0).size());
      assertEquals(2, ad.getNativeADDataList().size());

      WMNativeAdData data = loaded.get(0).get(0);
      FrameLayout container = new FrameLayout(activity);
      TextView cta = new TextView(activity);
      container.addView(cta);
      activity.setContentView(container);
      // The listener is set before render and bind so the exposure raised by binding is recorded.
      data.setInteractionListener(record(WMNativeAdData.NativeAdInteractionListener.class));
      data.render();
      data.bindViewForInteraction(activity, container, Collections.singletonList(cta), Collections.singletonList(container), null);
      // cta was passed as the clickable view, so clicking it must give exactly one onADClicked
      // after the exposure.
      cta.performClick();
      assertEquals(List.of("onADExposed", "onADClicked"), events);
   }

   @Test
   public void bannerLoadsShowsAndRefreshesOnItsTimerWhileVisible() {
      start(null);
      WMBannerView banner = new WMBannerView(activity);
      activity.setContentView(banner);
      // Robolectric leaves the activity's window at GONE; show it as a device would.
      activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
      banner.setAutoAnimation(true);
      banner.setBannerAdListener(record(WMBannerAdListener.class));
      banner.loadAd(new WMBannerAdRequest("banner-1", "user-1", null));
      // The view's one-second visibility ticker reports the ad shown.
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      // Load success comes first, then onAdShown from the ticker's first one-second tick.
      assertEquals(List.of("onAdLoadSuccess", "onAdShown"), events);
      View first = banner.currentView;
      first.performClick();

      // Advancing one refresh period records the earlier click, then onAdAutoRefreshed and a
      // second onAdShown for a new view.
      ShadowLooper.idleMainLooper(StandInBannerAd.REFRESH_MILLIS, TimeUnit.MILLISECONDS);
      assertEquals(List.of("onAdLoadSuccess", "onAdShown", "onAdClicked", "onAdAutoRefreshed", "onAdShown"), events);
      assertNotSame(first, banner.currentView);
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      // A second later the old view is gone and the banner holds only the refreshed one.
      assertEquals(1, banner.getChildCount());

      // a ticker restarted while its first tick is pending runs one chain
      int[] ticks = {0};
      new BannerTicker(1000L).restart(() -> ticks[0]++);
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      // With a 1000 ms period, idling one second must run the task once, not twice.
      assertEquals(1, ticks[0]);
   }

   @Test
   public void nativeVideoPolledToItsEndReportsCompletionOnce() {
      // Both nulls are accepted here; only the event object and the media wrapper are used.
      BzNativeUnifiedAdData data = new BzNativeUnifiedAdData(null, null, activity);
      data.setEvent(record(IWMCustomNativeDataEvent.class));
      WMNativeAdMediaListenerWrapper media = new WMNativeAdMediaListenerWrapper(data, new WMNativeAdMediaListenerWrapper.IVideoInfoFromChannel() {
         @Override
         public long getVideoDuration() {
            return 15000L;
         }

         @Override
         public long getVideoProgress() {
            return 15000L;
         }
      });
      // Progress equals the 15000 ms duration, so one poll already finds the video at its end.
      media.onVideoStart(15000L);
      ShadowLooper.idleMainLooper();
      media.onVideoCompleted();
      // Exactly one progress update, and a single completion even though the poll reached the end
      // before onVideoCompleted.
      assertEquals(List.of("callNativeAdVideoStart", "callNativeAdVideoProgressUpdate", "callNativeAdVideoCompleted"), events);
   }

   @Test
   public void filterBuiltWithTheBuilderReachesTheCoreAdOnceAndPrintsItsRule() {
      start(null);
      // Items joined by and share a group, and or opens a new one, giving two groups.
      WMAdFilter filter = new WMAdFilter().equalTo("channel_id", "16").and().greaterThan("ecpm", "10")
            .or().in("channel_id", List.of("19", "22"));
      WMNativeAd ad = new WMNativeAd(activity, new WMNativeAdRequest("native-1", "user-1", null));
      ad.setFilter(filter);
      ad.loadAd(1);

      // Casts the native ad's inner object to this package's ad class to read the filter stack it
      // received.
      List<List<IWMFilterItem>> stack = ((StandInAd) ad.nativeAd).baseAd.filterHolder.get().getStack();
      assertEquals(2, stack.size());
      assertEquals(List.of("channel_id", "ecpm"), List.of(stack.get(0).get(0).getKey(), stack.get(0).get(1).getKey()));
      assertEquals(2, stack.get(1).get(0).getOp());
      // The filter has no placement of its own, so it prints "null" there; the rule shows each
      // group in parentheses.
      assertEquals("{\"placementID\":\"null\",\"filterRule\":\"(channel_id = 16 and ecpm > 10) or (channel_id in [19, 22])\"}",
            filter.toString());
   }

   @Test
   public void bidResultsAndPricesConvertAsTheModelsSay() {
      // fromValue parses the string "301" into a bid type; for channel 21 that type converts to
      // "3".
      assertEquals("3", WMBidResult.getBidType(21, WMBidResult.BidType.fromValue("301")));
      assertEquals("guangdiantong", WMBidResult.getAdnName(19, 16));
      // 202 is the code the bidding tests see logged for LOW_FLOOR_PRICE.
      assertEquals(WMBidResult.LoseReason.LOW_FLOOR_PRICE, WMBidResult.LoseReason.fromValue(202));
      assertEquals(BidPrice.CNY, new BzCustomerReward().getCurrency());
   }

   @Test
   public void consentReachesTheCoreConfig() {
      start(null);
      WindMillAd.sharedAds().setUserGDPRConsentStatus(WindMillConsentStatus.DENIED);
      // The status set on the shared WindMillAd must appear in the core's config object.
      assertEquals(WindMillConsentStatus.DENIED, ((StandInCore) Athena.getInstance().getCore()).config.getGdprConsent());
      // Consent lives on the shared instance, so it is put back to UNKNOWN for the tests that
      // follow.
      WindMillAd.sharedAds().setUserGDPRConsentStatus(WindMillConsentStatus.UNKNOWN);
   }

   @Test
   public void quickAppSchemeAndCheckReachTheCore() {
      start(null);
      WindMillAd ads = WindMillAd.sharedAds();
      ads.addQuickAppScheme("hap");
      ads.enableQuickAppCheck(true);
      // Once "hap" is registered and the check is on, an intent with that scheme is classed as a
      // quick app, returned as 1.
      assertEquals(1, ads.isQuickApp(new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app/com.example"))));
   }
}
