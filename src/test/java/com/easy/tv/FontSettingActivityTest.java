package com.easy.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.app.HomeFragment;
import com.velmetra.libs.font.FontPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;

import java.util.ArrayList;

/** The font settings page, and BaseActivity's font scale, family and orientation through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontSettingActivityTest {
   private final Context ctx = RuntimeEnvironment.getApplication();
   private final FontPreferences.fontPrefs prefs = FontPreferences.fontPrefs;

   @Test
   public void familyAndScaleSavedAndReset() {
      FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
      // Child 1 of the family row is MONOSPACE and child 2 is BOLD_SANS, as the third test relies
      // on.
      activity.binding.familyContainer.getChildAt(1).performClick();
      assertEquals(FontPreferences.FontFamily.MONOSPACE, prefs.getFamily(ctx));
      // applyTheme sets the family on the whole page, the scale label included
      assertEquals(Typeface.MONOSPACE, activity.binding.scaleLabel.getTypeface());

      // The label follows the bar at once, but the scale is saved only in onStopTrackingTouch. No
      // touch happens here, so the test calls it by hand.
      activity.binding.scaleSeekBar.setProgress(5);
      assertEquals("1.3x", activity.binding.scaleLabel.getText().toString());
      assertEquals(1.0f, prefs.getScale(ctx), 0f);
      shadowOf(activity.binding.scaleSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.binding.scaleSeekBar);
      assertEquals(1.3f, prefs.getScale(ctx), 0f);

      activity.binding.resetButton.performClick();
      assertEquals(FontPreferences.FontFamily.DEFAULT, prefs.getFamily(ctx));
      assertEquals(1.0f, prefs.getScale(ctx), 0f);
      assertEquals("1.0x", activity.binding.scaleLabel.getText().toString());
      assertEquals(ctx.getString(R.string.font_settings_reset), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void storedScaleAndLandscapeAppliedAndRecreatedOnChange() {
      // Both are stored before setup so that the first onCreate already applies them.
      prefs.saveScale(ctx, 1.2f);
      CacheUtil.INSTANCE.setLandscapeMode(ctx, true);
      ActivityController<FontSettingActivity> controller = Robolectric.buildActivity(FontSettingActivity.class).setup();
      FontSettingActivity first = controller.get();
      assertEquals(1.2f, first.getResources().getConfiguration().fontScale, 0f);
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, first.getRequestedOrientation());

      // another page changes the scale: the page recreates when it comes back
      prefs.saveScale(ctx, 1.4f);
      // A pause and resume is enough for the page to notice the new scale; idling the looper lets
      // the recreation run before the asserts.
      controller.pause().resume();
      shadowOf(Looper.getMainLooper()).idle();
      assertNotSame(first, controller.get());
      assertEquals(1.4f, controller.get().getResources().getConfiguration().fontScale, 0f);

      FontSettingActivity second = controller.get();
      // A change of orientation alone also makes the page recreate on resume.
      CacheUtil.INSTANCE.setLandscapeMode(ctx, false);
      controller.pause().resume();
      shadowOf(Looper.getMainLooper()).idle();
      assertNotSame(second, controller.get());
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
   }

   @Test
   public void chosenFamilyShowsOnTheMainActivityUnderneathAndBoldStaysBold() throws Exception {
      // MainActivity's Home tab loads its list from the served backend, so both the started SDKs
      // and the server are needed.
      BehindTheCheck.start((Application) ctx);
      MockWebServer server = BehindTheCheck.serveBackend();
      // Marks the update check as done, so MainActivity sends no version request.
      CacheUtil.INSTANCE.markUpdateCheckTime(ctx);
      ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
      ListView home = ((HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("f0")).getListView();
      // Up to 500 rounds of 10 ms, about 5 s, for Home's rows to arrive from the background load.
      for (int i = 0; i < 500 && home.getChildCount() == 0; i++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(10);
      }
      server.shutdown();

      // MainActivity is paused under the font page, as when the user opens it from there. Its
      // later resume is where the change must show.
      main.pause();
      ActivityController<FontSettingActivity> font = Robolectric.buildActivity(FontSettingActivity.class).setup();
      // BOLD_SANS, then MONOSPACE: the normal texts lose the bold again, the bold title keeps it
      font.get().binding.familyContainer.getChildAt(2).performClick();
      font.get().binding.familyContainer.getChildAt(1).performClick();
      assertEquals(Typeface.MONOSPACE, font.get().binding.scaleLabel.getTypeface());
      // The page title is the back button's sibling at index 1 in the same header.
      TextView title = (TextView) ((ViewGroup) font.get().binding.backButton.getParent()).getChildAt(1);
      assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
      font.pause();
      // Main is resumed before the font page is destroyed, the order a back press gives.
      main.resume();
      font.stop().destroy();

      // the bottom-nav label made before the change, Home's rows, and the fourth tab's text made after it
      ArrayList<View> label = new ArrayList<>();
      main.get().binding.bottomNav.findViewsWithText(label, "首页", View.FIND_VIEWS_WITH_TEXT);
      assertEquals(Typeface.MONOSPACE, ((TextView) label.get(0)).getTypeface());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(Typeface.MONOSPACE, ((TextView) home.getChildAt(0)).getTypeface());
      main.get().binding.viewPager.setCurrentItem(3, false);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(Typeface.MONOSPACE, ((TextView) main.get().getSupportFragmentManager().findFragmentByTag("f3").requireView()).getTypeface());
   }
}
