/*
 * Drives MainActivity under Robolectric and checks the block dialog shown when the app starts
 * without the check, tab switching, the crash report, splash ad handling and the update prompt.
 * Most tests go through start, which runs BehindTheCheck.start and, unless an update check is
 * wanted, records a check time first so no version request is made. Background results are awaited
 * with waitFor, which idles the main looper between polls so that callbacks posted from other
 * threads get to run. Tests that need HTTP keep their MockWebServer in server so that tearDown can
 * shut it down.
 */
package com.easy.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.easy.tv.util.CacheUtil;
import com.quatatix.vivatb.WindMillAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The main screen: the start's block dialog, tabs, crash report, splash ad and update check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
   private final Application app = RuntimeEnvironment.getApplication();
   /**
    * Stays null in tests that serve nothing; only the two update tests set it, which is why
    * tearDown checks for null.
    */
   private MockWebServer server;

   @After
   public void tearDown() throws Exception {
      if (server != null) server.shutdown();
   }

   /** Behind the check; the version check only when asked, so other tests need no backend. */
   private MainActivity start(boolean versionCheck) throws Exception {
      BehindTheCheck.start(app);
      // Recording a check time now makes the activity treat the update check as already done.
      // olderVersionShowsNoDialog relies on the reverse: it waits for shouldCheckUpdate to turn
      // false once a check has run.
      if (!versionCheck) CacheUtil.INSTANCE.markUpdateCheckTime(app);
      return Robolectric.buildActivity(MainActivity.class).setup().get();
   }

   /** Runs the main looper until the background work has handed over a value. */
   private static <T> T waitFor(Supplier<T> probe) throws InterruptedException {
      // Gives up after 500 rounds with a 10 ms sleep each, so after at least 5 s of real time; the
      // first non-null probe value is returned at once.
      for (int i = 0; i < 500; i++) {
         ShadowLooper.idleMainLooper();
         T value = probe.get();
         if (value != null) return value;
         Thread.sleep(10);
      }
      throw new AssertionError("timed out");
   }

   @Test
   @Config(application = EasyTVApp.class)
   public void unsignedBuildShowsTheBlockDialogAndExits() {
      // Here BehindTheCheck.start is not called and the real EasyTVApp is the application, so the
      // activity never binds its views and shows only the block dialog.
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      assertNull(activity.binding);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(app.getString(R.string.block_dialog_title), shadowOf(dialog).getTitle());
      // The message is the signature text and the block text joined by a blank line.
      assertEquals(app.getString(R.string.signature_invalid) + "\n\n" + app.getString(R.string.block_dialog_message),
            shadowOf(dialog).getMessage());
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      // Idling runs the posted button handler, which finishes the activity.
      ShadowLooper.idleMainLooper();
      assertTrue(activity.isFinishing());
   }

   @Test
   @Config(application = EasyTVApp.class)
   public void crashShowsAtTheNextStartAndIsCleared() throws Exception {
      BehindTheCheck.start(app);
      // Calls the current default handler directly instead of throwing, so the crash is recorded
      // while the test thread keeps running.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
      start(false);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(app.getString(R.string.crash_report_title), shadowOf(dialog).getTitle());
      String message = shadowOf(dialog).getMessage().toString();
      assertTrue(message.startsWith(Thread.currentThread().getName() + ": java.lang.IllegalStateException: boom"));
      // A length of 504 with the four-character "\n..." tail means the report shows 500 characters
      // of the log and marks where it was cut.
      assertEquals(504, message.length());
      assertTrue(message.endsWith("\n..."));
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // Confirming the report deletes crash.log from the files directory.
      assertFalse(new File(app.getFilesDir(), "crash.log").exists());
   }

   @Test
   public void bottomNavAndPagerSwitchEachOther() throws Exception {
      MainActivity activity = start(false);
      // Pager positions are zero-based: the third tab is page 2, and page 1 selects the second
      // tab.
      activity.binding.bottomNav.findViewById(R.id.nav_third_tab).performClick();
      assertEquals(2, activity.binding.viewPager.getCurrentItem());
      activity.binding.viewPager.setCurrentItem(1);
      assertEquals(R.id.nav_second_tab, activity.binding.bottomNav.getSelectedItemId());
   }

   @Test
   public void splashShowsInItsContainerAndHidesOnClose() throws Exception {
      MainActivity activity = start(false);
      // One idle runs the posted splash load, which adds a single child view to the container.
      ShadowLooper.idleMainLooper();
      assertEquals(1, activity.binding.splashContainer.getChildCount());
      assertEquals(View.VISIBLE, activity.binding.splashContainer.getVisibility());
      // Three seconds of looper time is enough for the splash to close and for the container to be
      // hidden.
      ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
      assertEquals(View.GONE, activity.binding.splashContainer.getVisibility());
   }

   @Test
   public void splashAbandonedAfterTwoRetriesWhenLoadsFail() throws Exception {
      BehindTheCheck.start(app);
      // With WindMillAd.initSucceeded false, every splash load fails and the activity retries.
      WindMillAd.initSucceeded.set(false);
      CacheUtil.INSTANCE.markUpdateCheckTime(app);
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // retries after 0.9 s and 1.8 s, well before the 8 s load timeout
      ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
      // Two retries are the limit: after them splashAd stays null and the container is hidden.
      assertEquals(2, activity.retryCount);
      assertNull(activity.splashAd);
      assertEquals(View.GONE, activity.binding.splashContainer.getVisibility());
   }

   @Test
   public void newerVersionShowsTheDialogAndUpdatingStartsTheInstall() throws Exception {
      // serveBackend returns the running server, which is kept so that tearDown shuts it down.
      server = BehindTheCheck.serveBackend();
      MainActivity activity = start(true);
      AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
      // The title is the update title followed by a space and the served versionName.
      assertEquals(app.getString(R.string.update_title) + " 1.1.0", shadowOf(dialog).getTitle());
      // Expects each change note on its own line, starting with a bullet and a space.
      assertEquals("\u2022 修复已知问题\n\u2022 优化收藏导入", shadowOf(dialog).getMessage());
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      // Confirming stores the offered versionCode, 2, as the last prompted version.
      assertEquals(2, CacheUtil.INSTANCE.getLastPromptedVersion(app));

      // The download runs in the background, so the test polls for the install intent.
      Intent install = waitFor(() -> shadowOf(activity).getNextStartedActivity());
      assertEquals(Intent.ACTION_VIEW, install.getAction());
      assertEquals("application/vnd.android.package-archive", install.getType());
      // The file provider authority maps the update path to the update folder of the cache
      // directory, where the downloaded APK is compared below.
      assertEquals("content://com.easy.tv.fileprovider/update/easytv-1.1.0.apk", install.getData().toString());
      // Byte-for-byte equality shows that the APK in the cache is exactly the served file.
      assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/backend/easytv-1.1.0.apk").toPath()),
            Files.readAllBytes(new File(app.getCacheDir(), "update/easytv-1.1.0.apk").toPath())));
   }

   @Test
   public void olderVersionShowsNoDialog() throws Exception {
      server = new MockWebServer();
      // Answered by path: the tabs load the API list from the same server meanwhile.
      server.setDispatcher(new Dispatcher() {
         @Override
         public MockResponse dispatch(RecordedRequest request) {
            // Every path other than /version.json gets a 404, so the tab loads fail fast and only
            // the version answer matters.
            return "/version.json".equals(request.getPath())
                  ? new MockResponse().setBody("{\"versionCode\":1,\"versionName\":\"1.0\"}")
                  : new MockResponse().setResponseCode(404);
         }
      });
      server.start(java.net.InetAddress.getByName("127.0.0.1"), 8765);
      start(true);
      // shouldCheckUpdate turning false marks the check as done; true is returned only because
      // waitFor treats null as not ready.
      waitFor(() -> CacheUtil.INSTANCE.shouldCheckUpdate(app) ? null : true);
      // One more idle lets any dialog the check posted appear before the test asserts that none
      // did.
      ShadowLooper.idleMainLooper();
      assertNull(ShadowAlertDialog.getLatestAlertDialog());
   }
}
