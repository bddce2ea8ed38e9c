/*
 * Tests that an HJAdsSdkReward built with a second preActivity preloads an interstitial at the
 * reward's second play start, following the strategy of its placement. While that interstitial
 * loads, the app id of both ad SDKs reads app-new, and it reads app-old again after the load. A
 * reward close shows the preloaded interstitial, and preloads stop after two cycles. The counter
 * in the HJStorage singleton would carry over between tests, so setUp zeroes it.
 */
package com.velmetra.openads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.easy.tv.BehindTheCheck;
import com.kwad.sdk.api.KsAdSDK;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/** The HJ strategy of placement hj-reward-1 (stubs' strategies.json: type "3", count 2, app ids, networks ks,gdt,bz,sig). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HJStrategyTest {
   private Activity activity;
   private Activity preActivity;

   @Before
   public void setUp() throws ReflectiveOperationException {
      BehindTheCheck.start(RuntimeEnvironment.getApplication());
      HJStorage.getInstance().countPointsShow = 0;
      activity = Robolectric.buildActivity(Activity.class).setup().get();
      preActivity = Robolectric.buildActivity(Activity.class).setup().get();
   }

   private HJAdsSdkReward loadedReward(String placementId) {
      // This listener answers every callback with null, which is enough because all its callbacks
      // return void. The tests check only the reward's fields and the SDKs' app ids.
      HJOnAdsSdkRewardListener ignored = (HJOnAdsSdkRewardListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {HJOnAdsSdkRewardListener.class}, (proxy, method, args) -> null);
      // preActivity is passed apart from activity, and the first test finds it held by the
      // interstitial.
      HJAdsSdkReward reward = new HJAdsSdkReward(activity, preActivity, new HJRewardAdRequest(placementId, "u1", null), ignored);
      reward.loadAd();
      ShadowLooper.idleMainLooper();
      return reward;
   }

   private void play(HJAdsSdkReward reward) {
      reward.show(activity, new HashMap<>());
      ShadowLooper.idleMainLooper();
   }

   @Test
   public void secondPlayStartPreloadsTheInterstitialUnderTheNewAppIdThenRecallsAndACloseShowsIt() {
      HJAdsSdkReward reward = loadedReward("hj-reward-1");
      play(reward);
      // One play does not preload. The preload comes at the second play start.
      assertNull(reward.interstitialAd);
      reward.show(activity, new HashMap<>());
      // runOneTask runs only the first queued task, so the interstitial is checked before the
      // close and its load have run.
      Shadows.shadowOf(Looper.getMainLooper()).runOneTask(); // the second play start
      WMInterstitialAd interstitial = reward.interstitialAd;
      assertEquals("hj-inter-2", interstitial.adSlot.getPlacementId());
      assertSame(preActivity, interstitial.activityRef.get());
      assertEquals("app-new", KsAdSDK.getAppId());
      assertEquals("app-new", WindAds.sharedAds().getAppId());
      // the stand-in video closes at once, so this close comes before the load; the load recalls the old id
      ShadowLooper.idleMainLooper();
      assertTrue(interstitial.isReady());
      assertEquals("app-old", KsAdSDK.getAppId());
      assertEquals("app-old", WindAds.sharedAds().getAppId());
      // The close of this third play shows the interstitial and clears the reward's field.
      play(reward); // its close shows the interstitial, whose own close destroys it
      assertFalse(interstitial.isReady());
      assertNull(reward.interstitialAd);
   }

   @Test
   public void noStrategyNoPreload() {
      HJAdsSdkReward reward = loadedReward("hj-reward-unknown");
      play(reward);
      play(reward);
      // Without a strategy for the placement, even the second play start leaves the field null.
      assertNull(reward.interstitialAd);
   }

   @Test
   public void theThirdPreloadWithinAMinuteIsLimited() {
      HJAdsSdkReward reward = loadedReward("hj-reward-1");
      // Four plays make two cycles: the second start preloads, the third close shows, and the
      // fourth start preloads again.
      for (int i = 0; i < 4; i++) play(reward);
      // the second cycle loads and recalls like the first
      assertTrue(reward.interstitialAd.isReady());
      assertEquals("app-old", KsAdSDK.getAppId());
      play(reward);
      // The fifth close shows and clears the second interstitial. The sixth start would be the
      // third preload, and the limit refuses it, so the field stays null.
      play(reward);
      assertNull(reward.interstitialAd);
   }
}
