/*
 * Checks how DeviceHelper.getOAID shares one fetch between callers. The first call starts a fetch
 * thread, and a second call made while that fetch runs also waits for it. Callbacks arrive only
 * once the main looper runs, and both callers get the same non-empty id. A later call is answered
 * from the cache without idling the looper.
 */
package com.quatatix.devicehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceHelperTest {

   @Test
   public void everyCallerWaitingOnTheFetchGetsTheIdAndLaterOnesTheCache() throws InterruptedException {
      Context ctx = RuntimeEnvironment.getApplication();
      Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
      List<String> ids = new ArrayList<>();
      DeviceHelper.getOAID(ctx, ids::add);
      // Taken after the first call, when the fetch thread exists; the second call must join that
      // same fetch rather than start another.
      Thread fetch = DeviceHelper.getFetchThread();
      DeviceHelper.getOAID(ctx, ids::add);
      fetch.join();
      // The thread has finished, yet no callback has run, because results are posted to the main
      // looper.
      assertTrue(ids.isEmpty());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(2, ids.size());
      assertFalse(ids.get(0).isEmpty());
      assertEquals(ids.get(0), ids.get(1));
      // This third call's result is in the list without a looper idle, so it came straight from
      // the cached id.
      DeviceHelper.getOAID(ctx, ids::add);
      assertEquals(ids.get(0), ids.get(2));
   }
}
