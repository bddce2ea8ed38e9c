/*
 * Runs the settings screen. onCreate makes the window draw edge to edge, inflates the binding,
 * pads the root for the system bars and wires each row to a static handler that takes the activity
 * as its first argument. The handlers write settings through CacheUtil, clear or move favorites
 * through ApiRepository, and report back with toasts or dialogs. Export copies the favorites JSON
 * to the clipboard and offers a share sheet. Import opens an editable box filled from the
 * clipboard and passes the trimmed text to ApiRepository.
 */
package com.easy.tv;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.easy.tv.data.ApiRepository;
import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.app.AboutDialog;
import com.velmetra.libs.databinding.ActivitySettingsBinding;
import com.velmetra.libs.kotlin.ResultChecks;

import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class SettingsActivity extends BaseActivity {
   /**
    * Assigned in onCreate; applyWindowInsets and bindClickListeners both read it, so they work
    * only after that assignment.
    */
   public ActivitySettingsBinding binding;

   /**
    * Nothing is cleared until the positive button is pressed; the cancel button has a null
    * listener, so it only closes the dialog.
    */
   public static void showClearCacheDialog(SettingsActivity activity, View view) {
      new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.clear_cache_title)).setMessage(activity.getString(R.string.clear_cache_message))
            .setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> clearApiData(activity, dialog, which))
            .setNegativeButton(activity.getString(R.string.cancel), null).show();
   }

   public static void onImportClick(SettingsActivity activity, View view) {
      activity.importFromClipboard();
   }

   /**
    * Runs from the import dialog's confirm button. A success result is read as a Pair of two
    * counts that fill import_result, e.g. a Pair of 5 and 2 formats that string with 5 and 2. A
    * result carrying an exception shows import_failed instead. The two checks are separate ifs,
    * and each one is tested on its own.
    */
   public static void onImportConfirm(EditText input, SettingsActivity activity, DialogInterface dialog, int which) {
      // The pasted text is trimmed first, so whitespace-only input is treated as
      // empty and rejected with a toast.
      String raw = StringsKt.trim(input.getText().toString()).toString();
      if (raw.length() == 0) {
         Toast.makeText(activity, R.string.import_empty, Toast.LENGTH_SHORT).show();
         return;
      }
      Object result = ApiRepository.INSTANCE.importFavoritesJson(activity, raw);
      if (ResultChecks.isSuccess(result)) {
         Pair counts = (Pair) result;
         int first = ((Number) counts.getFirst()).intValue();
         int second = ((Number) counts.getSecond()).intValue();
         Toast.makeText(activity, activity.getString(R.string.import_result, first, second), Toast.LENGTH_LONG).show();
      }
      if (ResultChecks.exceptionOrNull(result) != null) {
         Toast.makeText(activity, R.string.import_failed, Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Needed because onCreate turns off decor fitting; without this listener the rows would sit
    * under the status and navigation bars.
    */
   private final void applyWindowInsets() {
      ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), SettingsActivity::applyInsetsPadding);
   }

   /**
    * Does nothing: the export dialog's positive button still closes the dialog, because
    * AlertDialog dismisses itself after any button press.
    */
   public static void dismissDialog(DialogInterface dialog, int which) {
   }

   public static void onBackClick(SettingsActivity activity, View view) {
      activity.finish();
   }

   /**
    * Saves the flag at once and confirms it with a toast; bindClickListeners reads the same flag
    * for the switch's starting state.
    */
   public static void onLandscapeChanged(SettingsActivity activity, CompoundButton button, boolean checked) {
      CacheUtil.INSTANCE.setLandscapeMode(activity, checked);
      Toast.makeText(activity, activity.getString(checked ? R.string.landscape_on : R.string.landscape_off), Toast.LENGTH_SHORT).show();
   }

   public static void showClearFavoritesDialog(SettingsActivity activity, View view) {
      new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.clear_favorites_title)).setMessage(activity.getString(R.string.clear_favorites_message))
            .setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> clearFavoritesData(activity, dialog, which))
            .setNegativeButton(activity.getString(R.string.cancel), null).show();
   }

   public static void onExportClick(SettingsActivity activity, View view) {
      activity.exportFavorites();
   }

   /**
    * json is the text exportFavorites computed and copied, captured by its lambda, so the share
    * sends exactly what went to the clipboard.
    */
   public static void shareExport(SettingsActivity activity, String json, DialogInterface dialog, int which) {
      activity.shareText(json);
   }

   public static void clearFavoritesData(SettingsActivity activity, DialogInterface dialog, int which) {
      ApiRepository.INSTANCE.clearFavoritesData(activity);
      Toast.makeText(activity, R.string.favorites_cleared, Toast.LENGTH_SHORT).show();
   }

   public static void openFontSettings(SettingsActivity activity, View view) {
      activity.startActivity(new Intent(activity, FontSettingActivity.class));
   }

   public static void showAboutDialog(SettingsActivity activity, View view) {
      new AboutDialog(activity).show();
   }

   /**
    * Keeps the view's own left and right padding and replaces top and bottom with the system bar
    * insets, e.g. a 63 px status bar and a 126 px navigation bar give top 63 and bottom 126.
    * Because the padding is overwritten rather than added to, repeated dispatches do not stack.
    * The insets are returned unconsumed, so child views still receive them.
    */
   public static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
      Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
      return insets;
   }

   public static void clearApiData(SettingsActivity activity, DialogInterface dialog, int which) {
      ApiRepository.INSTANCE.clearApiData(activity);
      Toast.makeText(activity, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
   }

   /**
    * Any failure, including a missing clipboard service, is ignored, so exportFavorites still goes
    * on to show its dialog.
    */
   public final void copyToClipboard(String label, String text) {
      try {
         ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
      } catch (Exception e) {
      }
   }

   /**
    * An empty favorites list only shows a toast; nothing is copied and no dialog opens. Otherwise
    * the dialog's count comes from the list read here, e.g. 7 items formats export_message with 7.
    */
   public final void exportFavorites() {
      List favoriteItems = CacheUtil.INSTANCE.getFavoriteItems(this);
      if (favoriteItems.isEmpty()) {
         Toast.makeText(this, R.string.export_empty, Toast.LENGTH_SHORT).show();
      } else {
         String json = ApiRepository.INSTANCE.exportFavoritesJson(this);
         String label = getString(R.string.export_clip_label);
         copyToClipboard(label, json);
         new AlertDialog.Builder(this).setTitle(R.string.export_title).setMessage(getString(R.string.export_message, favoriteItems.size()))
               .setPositiveButton(R.string.got_it, SettingsActivity::dismissDialog)
               .setNeutralButton(R.string.share, (dialog, which) -> shareExport(this, json, dialog, which)).show();
      }
   }

   public final void importFromClipboard() {
      Object service = getSystemService(Context.CLIPBOARD_SERVICE);
      ClipboardManager manager;
      // getSystemService may return null or another type; either way manager stays null and the
      // field starts empty.
      if (service instanceof ClipboardManager) {
         manager = (ClipboardManager) service;
      } else {
         manager = null;
      }

      // Prefill with the clipboard text; any failure leaves the field empty
      String clip = "";
      if (manager != null) {
         try {
            ClipData primaryClip = manager.getPrimaryClip();
            if (primaryClip != null) {
               // getItemAt(0) throws on a clip with no items; the catch below turns that into an
               // empty field.
               ClipData.Item item = primaryClip.getItemAt(0);
               if (item != null) {
                  CharSequence clipText = item.coerceToText(this);
                  if (clipText != null) {
                     clip = clipText.toString();
                  }
               }
            }
         } catch (Exception e) {
         }
      }

      EditText input = new EditText(this);
      input.setText(clip);
      input.setSelection(input.getText().length());
      input.setHint(getString(R.string.import_hint));
      input.setMinLines(4);
      input.setMaxLines(10);
      input.setTextSize(12.0F);
      FrameLayout container = new FrameLayout(this);
      // 16 dp converted to pixels: at density 2.0 this is 32 px on the sides and 16 px on top,
      // with no bottom padding.
      int padding = (int) (16.0F * container.getResources().getDisplayMetrics().density);
      container.setPadding(padding, padding / 2, padding, 0);
      container.addView(input);
      // The lambda captures input, so onImportConfirm reads the user's edited text, not the
      // original clipboard contents.
      new AlertDialog.Builder(this).setTitle(R.string.import_title).setView(container)
            .setPositiveButton(R.string.confirm, (dialog, which) -> onImportConfirm(input, this, dialog, which))
            .setNegativeButton(R.string.cancel, null).show();
   }

   /**
    * The switch is set to the saved state before its listener is attached, so restoring it neither
    * saves the flag again nor shows a toast.
    */
   public final void bindClickListeners() {
      binding.backButton.setOnClickListener(view -> onBackClick(this, view));
      binding.landscapeSwitch.setChecked(CacheUtil.INSTANCE.isLandscapeMode(this));
      binding.landscapeSwitch.setOnCheckedChangeListener((button, checked) -> onLandscapeChanged(this, button, checked));
      binding.fontRow.setOnClickListener(view -> openFontSettings(this, view));
      binding.aboutRow.setOnClickListener(view -> showAboutDialog(this, view));
      binding.clearCacheRow.setOnClickListener(view -> showClearCacheDialog(this, view));
      binding.clearFavoritesRow.setOnClickListener(view -> showClearFavoritesDialog(this, view));
      binding.exportRow.setOnClickListener(view -> onExportClick(this, view));
      binding.importRow.setOnClickListener(view -> onImportClick(this, view));
   }

   /**
    * If building or starting the chooser throws, the exception is ignored and the screen stays as
    * it was.
    */
   public final void shareText(String text) {
      try {
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/plain");
         intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
         intent.putExtra(Intent.EXTRA_TEXT, text);
         startActivity(Intent.createChooser(intent, getString(R.string.share_subject)));
      } catch (Exception e) {
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
      super.onCreate(bundle);
      binding = ActivitySettingsBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      applyTheme();
      applyWindowInsets();
      bindClickListeners();
   }
}
