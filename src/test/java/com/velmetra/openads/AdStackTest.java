/*
 * Tests of HJAdsSdkReward and WMInterstitialAd. Each test clears WindMillAd's process-wide init
 * flags, starts the SDK with app id app-1, then loads and shows ads. The listeners write every
 * callback as a string into events, and the tests compare that list in order. The main looper is
 * idled after each load and show so that callbacks posted to it arrive before the asserts.
 */
package com.velmetra.openads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The ad stack on the stand-in core: reward (with its standby rotation), interstitial, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStackTest {
   /**
    * JUnit makes a new instance for each test method, so this list starts empty in every test. The
    * listener methods append to it in call order.
    */
   private final List<String> events = new ArrayList<>();
   private Activity activity;

   @Before
   public void setUp() {
      // The SDK's init state is process-wide; each test starts it afresh.
      WindMillAd.initStarted.set(false);
      WindMillAd.initSucceeded.set(false);
      // This activity is used both to build the ads and to show them.
      activity = Robolectric.buildActivity(Activity.class).setup().get();
   }

   private void startSdk() {
      // Every test calls this first, after setUp has cleared the init flags.
      HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "app-1");
   }

   private HJOnAdsSdkRewardListener rewardListener() {
      return new HJOnAdsSdkRewardListener() {
         @Override
         public void onVideoAdLoadSuccess(String placementId) {
            events.add("load " + placementId);
         }

         @Override
         public void onVideoAdLoadError(HJAdError error, String placementId) {
            // The brackets keep an empty placement id visible, as "[]" in the empty-id test.
            events.add("load error " + error.code + " [" + placementId + "]");
         }

         @Override
         public void onVideoAdPlayStart() {
            events.add("start");
         }

         @Override
         public void onVideoAdPlayEnd() {
            events.add("end");
         }

         @Override
         public void onVideoAdPlayError(HJAdError error, String placementId) {
            events.add("play error");
         }

         @Override
         public void onVideoRewarded(String transId, HJRewardVerify verify) {
            // The trans id is recorded so the test can tell the first ad's reward from the
            // standby's.
            events.add("reward " + verify.isReward() + " " + transId);
         }

         @Override
         public void onVideoAdClicked() {
            events.add("click");
         }

         @Override
         public void onVideoAdClosed() {
            events.add("closed");
         }
      };
   }

   @Test
   public void rewardLoadsShowsRewardsAndRotatesItsStandby() {
      startSdk();
      HashMap<String, Object> options = new HashMap<>();
      // The BUSTRANSID_KEY option makes the first reward report t-1.
      options.put(HJConstants.BUSTRANSID_KEY, "t-1");
      HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest("reward-1", "u1", options), rewardListener());
      reward.loadAd();
      ShadowLooper.idleMainLooper();
      reward.show(activity, new HashMap<>());
      ShadowLooper.idleMainLooper();
      // No click is expected because nothing clicks the ad.
      assertEquals(List.of("load reward-1", "start", "reward true t-1", "end", "closed"), events);

      // Play start promoted the standby and loaded it in the background, without a second load report.
      assertTrue(reward.isReady());
      events.clear();
      reward.show(activity, new HashMap<>());
      ShadowLooper.idleMainLooper();
      assertEquals("start", events.get(0));
      assertTrue(events.get(1).startsWith("reward true "));
      // The standby's trans id is not the one from the options and is not fixed, so only its
      // prefix and its difference from t-1 are checked.
      assertNotEquals("reward true t-1", events.get(1));
      assertEquals(List.of("end", "closed"), events.subList(2, 4));
   }

   @Test
   public void interstitialLoadsShowsAndCloses() {
      startSdk();
      // This interstitial is built without the reward wrapper. Both other request arguments are
      // null.
      WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest("inter-1", null, null));
      ad.setInterstitialAdListener(new WMInterstitialAdListener() {
         @Override
         public void onInterstitialAdClicked(AdInfo adInfo) {
            events.add("click");
         }

         @Override
         public void onInterstitialAdClosed(AdInfo adInfo) {
            events.add("closed");
         }

         @Override
         public void onInterstitialAdLoadError(WindMillError error, String placementId) {
            events.add("load error");
         }

         @Override
         public void onInterstitialAdLoadSuccess(String placementId) {
            events.add("load " + placementId);
         }

         @Override
         public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            events.add("end");
         }

         @Override
         public void onInterstitialAdPlayError(WindMillError error, String placementId) {
            events.add("play error");
         }

         @Override
         public void onInterstitialAdPlayStart(AdInfo adInfo) {
            events.add("start");
         }
      });
      ad.loadAd();
      ShadowLooper.idleMainLooper();
      assertTrue(ad.isReady());
      // showAd is called with null options.
      ad.showAd(activity, null);
      ShadowLooper.idleMainLooper();
      assertEquals(List.of("load inter-1", "start", "end", "closed"), events);
   }

   @Test
   public void emptyPlacementIdReachesTheLoadErrorCallback() {
      startSdk();
      // The empty placement id is paired with null options.
      HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest("", "u1", null), rewardListener());
      reward.loadAd();
      ShadowLooper.idleMainLooper();
      // The failure comes through onVideoAdLoadError with code 9902 rather than as a thrown
      // exception, and no load success is reported.
      assertEquals(List.of("load error 9902 []"), events);
   }
}
