/*
 * Robolectric tests that put each tab fragment in turn into one AppCompatActivity with show(),
 * then wait with await() until the fragment's list adapter holds the expected rows. The loads
 * answer off the main thread, so every check idles the main looper until its condition holds. Each
 * test starts BehindTheCheck and its served MockWebServer afresh, and tearDown shuts that server
 * down. Probe states and favorites are put in through CacheUtil, the same storage the fragments
 * read.
 */
package com.velmetra.libs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.Lifecycle;

import com.easy.tv.BehindTheCheck;
import com.easy.tv.R;
import com.easy.tv.model.ApiBean;
import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.probe.ProbeState;
import com.velmetra.libs.probe.ProbeStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The four tabs, each hosted in a plain AppCompatActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabsTest {
   /**
    * The Robolectric application, passed to BehindTheCheck and CacheUtil so they share the storage
    * the fragments use.
    */
   private final Application app = RuntimeEnvironment.getApplication();
   private AppCompatActivity activity;
   private MockWebServer server;

   @Before
   public void setUp() throws Exception {
      BehindTheCheck.start(app);
      // The returned server is the one whose dispatcher the failure test swaps out; tearDown shuts
      // it down.
      server = BehindTheCheck.serveBackend();
      ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
      // The theme is set on the built activity before setup() runs onCreate, so AppCompat inflates
      // with AppTheme.
      controller.get().setTheme(R.style.AppTheme);
      activity = controller.setup().get();
   }

   @After
   public void tearDown() throws Exception {
      server.shutdown();
   }

   @Test
   public void homeListsTheServedApisAndOpensOne() throws Exception {
      // Only api id 1 gets a saved state (online). Row B has none, so it shows the not-checked
      // label.
      CacheUtil.INSTANCE.saveProbeStates(app, Collections.singletonMap(1, new ProbeState(ProbeStatus.ONLINE)));
      HomeFragment home = show(new HomeFragment());
      assertEquals(List.of("示例源 A  在线", "示例源 B  未检测"), rows(home, 2));
      ListView list = home.getListView();
      // performItemClick needs a row view, so the adapter builds the one for position 1, the
      // second source (B).
      list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals("com.easy.tv.WebViewActivity", started.getComponent().getClassName());
      assertEquals("http://127.0.0.1:8765/config_b.json", started.getStringExtra("url"));
      // Both url and decryptUrl carry the same config URL for this source.
      assertEquals("http://127.0.0.1:8765/config_b.json", started.getStringExtra("decryptUrl"));
      assertEquals("示例源 B", started.getStringExtra("title"));
      assertEquals(2, started.getIntExtra("apiId", -1));
   }

   @Test
   public void longPressAddsAFavoriteThatTheSecondTabLists() throws Exception {
      HomeFragment home = show(new HomeFragment());
      rows(home, 2);
      ListView list = home.getListView();
      // The long-click listener is called directly with a null view; position 1 again means source
      // B.
      list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
      // Favoriting answers asynchronously, so the test waits for the confirming toast before it
      // opens the second tab.
      await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
      assertEquals(List.of("示例源 B"), rows(show(new SecondTabFragment()), 1));
   }

   @Test
   public void thirdTabListsTheSitesOfAFavoriteAddedAfterItsStart() throws Exception {
      ThirdTabFragment third = show(new ThirdTabFragment());
      String url = "http://127.0.0.1:8765/config_a.json";
      // The favorite is added after show() has already resumed the tab, so only a later resume can
      // pick it up.
      CacheUtil.INSTANCE.toggleFavorite(app, new ApiBean(1, "示例源 A", url, url, false, null));
      // the pager leaves a tab that is not shown STARTED and resumes it when shown
      activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(third, Lifecycle.State.STARTED).commitNow();
      // Going back to RESUMED runs onPause and onResume on the tab, and that resume must reload
      // the favorites. commitNow applies each step at once.
      activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(third, Lifecycle.State.RESUMED).commitNow();
      // Sites are listed with their source's name in parentheses.
      await(() -> rows(third).equals(List.of("示例站点一（示例源 A）", "示例站点二（示例源 A）")));
   }

   @Test
   public void fourthTabOpensSettings() {
      show(new FourthTabFragment()).requireView().performClick();
      assertEquals("com.easy.tv.SettingsActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void backendFailureShowsRetryThatLoadsAgainThenTheSavedList() throws Exception {
      // The original dispatcher is kept so that the retry can be served the real files.
      Dispatcher files = server.getDispatcher();
      Dispatcher failing = new Dispatcher() {
         @Override
         public MockResponse dispatch(RecordedRequest request) {
            return new MockResponse().setResponseCode(500);
         }
      };
      server.setDispatcher(failing);
      HomeFragment home = show(new HomeFragment());
      ListView list = home.getListView();
      // The empty view is only set once the failed load has been handled, so the test waits for it
      // to exist.
      await(() -> list.getEmptyView() != null);
      TextView retry = (TextView) list.getEmptyView();
      // isShown also requires the view and every ancestor to be visible and attached, not just
      // set.
      assertTrue(retry.isShown());
      assertTrue(retry.getText().toString().endsWith("点击重试"));
      server.setDispatcher(files);
      // The retry click reloads with the working dispatcher, and rows() waits for the two sources.
      retry.performClick();
      rows(home, 2);
      server.setDispatcher(failing);
      // With every request failing again, a new HomeFragment still lists both sources, so they
      // come from the list saved by the earlier load. No probe state was saved in this test.
      assertEquals(List.of("示例源 A  未检测", "示例源 B  未检测"), rows(show(new HomeFragment()), 2));
   }

   private <T extends Fragment> T show(T fragment) {
      // replace() swaps out whatever fragment was shown before, and commitNow makes the view exist
      // on return.
      activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
      return fragment;
   }

   private static List<String> rows(ListFragment fragment) {
      ListAdapter adapter = fragment.getListAdapter();
      List<String> rows = new ArrayList<>();
      // A null adapter, before any load has finished, gives an empty list. Rows compare by the
      // items' toString.
      for (int i = 0; adapter != null && i < adapter.getCount(); i++) rows.add(String.valueOf(adapter.getItem(i)));
      return rows;
   }

   private static List<String> rows(ListFragment fragment, int count) {
      // This waits for an exact count and then reads the rows again for the caller.
      await(() -> rows(fragment).size() == count);
      return rows(fragment);
   }

   /** Runs the main looper until done holds, for up to 10 s while the background work answers. */
   private static void await(BooleanSupplier done) {
      // This is a wall-clock deadline. Each pass runs every task queued on the main looper, then
      // sleeps 10 ms so background threads can post their results. An interrupt becomes a test
      // failure.
      for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
         shadowOf(Looper.getMainLooper()).idle();
         if (done.getAsBoolean()) return;
         try {
            Thread.sleep(10);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
      fail("timed out");
   }
}
