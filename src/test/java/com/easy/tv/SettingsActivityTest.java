/*
 * Runs SettingsActivity after BehindTheCheck.start, with two favorites, ids 1 and 2, already
 * imported. It works each row: export to the clipboard and share, import from the clipboard,
 * clearing favorites, and the landscape switch. Dialog buttons are pressed through press, and
 * results are read from the clipboard, toasts, started intents and CacheUtil.
 */
package com.easy.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.easy.tv.data.ApiRepository;
import com.easy.tv.util.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings page's jobs, behind the check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsActivityTest {
   private final Application app = RuntimeEnvironment.getApplication();
   /**
    * The Robolectric clipboard service: export writes to it and import reads from it.
    */
   private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
   private SettingsActivity activity;

   @Before
   public void setUp() throws Exception {
      BehindTheCheck.start(app);
      ApiRepository.INSTANCE.importFavoritesJson(app, "[{\"id\":1,\"url\":\"http://a\"},{\"id\":2,\"url\":\"http://b\"}]");
      activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
   }

   /** Clicks a button of the latest dialog and runs the click it posts. */
   private static void press(int button) {
      ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void exportThenImportRoundTrip() {
      activity.binding.exportRow.performClick();
      // The exported text is exactly what exportFavoritesJson produces for the two favorites
      // imported in setUp.
      String json = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
      assertEquals(ApiRepository.INSTANCE.exportFavoritesJson(app), json);
      assertEquals(app.getString(R.string.export_message, 2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
      // The neutral button shares the export through a chooser intent.
      press(AlertDialog.BUTTON_NEUTRAL);
      assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

      CacheUtil.INSTANCE.clearFavorites(app);
      // Import reads the clipboard, which still holds the export, so after clearing, both
      // favorites come back as added (2) with none updated (0).
      activity.binding.importRow.performClick();
      press(AlertDialog.BUTTON_POSITIVE);
      assertEquals(app.getString(R.string.import_result, 2, 0), ShadowToast.getTextOfLatestToast());
      assertEquals(2, CacheUtil.INSTANCE.getFavoriteItems(app).size());
   }

   @Test
   public void blankImportRejected() {
      // Text made only of spaces and a newline counts as empty and is refused with the
      // import_empty toast.
      clipboard.setPrimaryClip(ClipData.newPlainText("", "  \n "));
      activity.binding.importRow.performClick();
      press(AlertDialog.BUTTON_POSITIVE);
      assertEquals(app.getString(R.string.import_empty), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void clearFavoritesAsksThenClears() {
      // Clearing waits for the positive button of a confirmation dialog before emptying the list.
      activity.binding.clearFavoritesRow.performClick();
      press(AlertDialog.BUTTON_POSITIVE);
      assertEquals(app.getString(R.string.favorites_cleared), ShadowToast.getTextOfLatestToast());
      assertTrue(CacheUtil.INSTANCE.getFavoriteItems(app).isEmpty());
   }

   @Test
   public void landscapeSwitchStored() {
      // The switch's state is stored in CacheUtil at once and announced with a toast.
      activity.binding.landscapeSwitch.performClick();
      assertTrue(CacheUtil.INSTANCE.isLandscapeMode(app));
      assertEquals(app.getString(R.string.landscape_on), ShadowToast.getTextOfLatestToast());
   }
}
