package com.easy.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Looper;

import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.font.FontPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The font settings page, and BaseActivity's font scale and orientation through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontSettingActivityTest {
   private final Context ctx = RuntimeEnvironment.getApplication();
   private final FontPreferences.fontPrefs prefs = FontPreferences.fontPrefs;

   @Test
   public void familyAndScaleSavedAndReset() {
      FontSettingActivity activity = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
      activity.binding.familyContainer.getChildAt(1).performClick();
      assertEquals(FontPreferences.FontFamily.MONOSPACE, prefs.getFamily(ctx));
      // applyTheme sets the family on the whole page, the scale label included
      assertEquals(Typeface.MONOSPACE, activity.binding.scaleLabel.getTypeface());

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
      prefs.saveScale(ctx, 1.2f);
      CacheUtil.INSTANCE.setLandscapeMode(ctx, true);
      ActivityController<FontSettingActivity> controller = Robolectric.buildActivity(FontSettingActivity.class).setup();
      FontSettingActivity first = controller.get();
      assertEquals(1.2f, first.getResources().getConfiguration().fontScale, 0f);
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, first.getRequestedOrientation());

      // another page changes the scale: the page recreates when it comes back
      prefs.saveScale(ctx, 1.4f);
      controller.pause().resume();
      shadowOf(Looper.getMainLooper()).idle();
      assertNotSame(first, controller.get());
      assertEquals(1.4f, controller.get().getResources().getConfiguration().fontScale, 0f);

      FontSettingActivity second = controller.get();
      CacheUtil.INSTANCE.setLandscapeMode(ctx, false);
      controller.pause().resume();
      shadowOf(Looper.getMainLooper()).idle();
      assertNotSame(second, controller.get());
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
   }
}
