package com.easy.tv;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.easy.tv.data.ApiRepository;
import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.a4.c;
import com.velmetra.libs.d9.a0;
import com.velmetra.libs.i8.h;
import com.velmetra.libs.i8.i;
import com.velmetra.libs.x3.e1;
import com.velmetra.libs.x3.w1;

import java.util.List;

public final class SettingsActivity extends BaseActivity {
   public c binding;

   public static void showClearCacheDialog(SettingsActivity activity, View view) {
      new AlertDialog.Builder(activity).setTitle(activity.getString(w1.r0)).setMessage(activity.getString(w1.r))
            .setPositiveButton(activity.getString(w1.q), (dialog, which) -> clearApiData(activity, dialog, which))
            .setNegativeButton(activity.getString(w1.k), null).show();
   }

   public static void onImportClick(SettingsActivity activity, View view) {
      activity.importFromClipboard();
   }

   public static void onImportConfirm(EditText input, SettingsActivity activity, DialogInterface dialog, int which) {
      // The pasted text is passed through a0.F0 first, so whitespace-only input is treated as
      // empty and rejected with a toast.
      String raw = a0.F0(input.getText().toString()).toString();
      if (raw.length() == 0) {
         Toast.makeText(activity, w1.G, Toast.LENGTH_SHORT).show();
         return;
      }
      Object result = ApiRepository.INSTANCE.importFavoritesJson(activity, raw);
      // A result can hold a pair of counts or a failure; the two checks are independent, and
      // exactly one toast shows unless the result is neither.
      if (i.g(result)) {
         h counts = (h) result;
         // Both counts are read as Number and narrowed to int before being formatted into the
         // message.
         int first = ((Number) counts.a()).intValue();
         int second = ((Number) counts.b()).intValue();
         Toast.makeText(activity, activity.getString(w1.K, first, second), Toast.LENGTH_LONG).show();
      }
      if (i.d(result) != null) {
         Toast.makeText(activity, w1.H, Toast.LENGTH_LONG).show();
      }
   }

   private final void applyWindowInsets() {
      LinearLayout root = binding.getRoot();
      ViewCompat.setOnApplyWindowInsetsListener(root, SettingsActivity::applyInsetsPadding);
   }

   public static void dismissDialog(DialogInterface dialog, int which) {
   }

   public static void onBackClick(SettingsActivity activity, View view) {
      activity.finish();
   }

   public static void onLandscapeChanged(SettingsActivity activity, CompoundButton button, boolean checked) {
      CacheUtil.INSTANCE.setLandscapeMode(activity, checked);
      Toast.makeText(activity, activity.getString(checked ? w1.V : w1.U), Toast.LENGTH_SHORT).show();
   }

   public static void showClearFavoritesDialog(SettingsActivity activity, View view) {
      new AlertDialog.Builder(activity).setTitle(activity.getString(w1.s0)).setMessage(activity.getString(w1.s))
            .setPositiveButton(activity.getString(w1.q), (dialog, which) -> clearFavoritesData(activity, dialog, which))
            .setNegativeButton(activity.getString(w1.k), null).show();
   }

   public static void onExportClick(SettingsActivity activity, View view) {
      activity.exportFavorites();
   }

   public static void shareExport(SettingsActivity activity, String json, DialogInterface dialog, int which) {
      activity.shareText(json);
   }

   public static void clearFavoritesData(SettingsActivity activity, DialogInterface dialog, int which) {
      ApiRepository.INSTANCE.clearFavoritesData(activity);
      Toast.makeText(activity, w1.C, Toast.LENGTH_SHORT).show();
   }

   public static void openFontSettings(SettingsActivity activity, View view) {
      activity.startActivity(new Intent(activity, FontSettingActivity.class));
   }

   public static void showAboutDialog(SettingsActivity activity, View view) {
      new e1(activity, null, 2, null).show();
   }

   /**
    * Only top and bottom padding are replaced by the bar insets, while the left and right padding
    * from the layout stay as they are. The insets are returned unconsumed so child views still
    * receive them.
    */
   public static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
      Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
      return insets;
   }

   public static void clearApiData(SettingsActivity activity, DialogInterface dialog, int which) {
      ApiRepository.INSTANCE.clearApiData(activity);
      Toast.makeText(activity, w1.j, Toast.LENGTH_SHORT).show();
   }

   /**
    * Any clipboard failure is swallowed, so export carries on to its dialog even if copying did
    * not happen.
    */
   public final void copyToClipboard(String label, String text) {
      try {
         Object service = getSystemService("clipboard");
         ((ClipboardManager) service).setPrimaryClip(ClipData.newPlainText(label, text));
      } catch (Exception e) {
      }
   }

   /**
    * With no favorites a toast shows and nothing is copied. Otherwise the JSON goes to the
    * clipboard before the dialog appears, so dismissing the dialog still leaves the export copied.
    */
   public final void exportFavorites() {
      List favoriteItems = CacheUtil.INSTANCE.getFavoriteItems(this);
      if (favoriteItems.isEmpty()) {
         Toast.makeText(this, w1.D, Toast.LENGTH_SHORT).show();
      } else {
         String json = ApiRepository.INSTANCE.exportFavoritesJson(this);
         String label = getString(w1.m);
         copyToClipboard(label, json);
         new AlertDialog.Builder(this).setTitle(w1.E).setMessage(getString(w1.F, favoriteItems.size()))
               .setPositiveButton(w1.p, SettingsActivity::dismissDialog)
               .setNeutralButton(w1.u0, (dialog, which) -> shareExport(this, json, dialog, which)).show();
      }
   }

   /**
    * The field is prefilled from the clipboard but stays editable, so the user can paste or
    * correct the JSON before confirming.
    */
   public final void importFromClipboard() {
      Object service = getSystemService("clipboard");
      ClipboardManager manager;
      // A service that is not a ClipboardManager is treated as no clipboard, so the dialog still
      // opens with an empty field.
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
               // Only the first clip item is read; coerceToText turns a URI or intent item into
               // text as well.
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
      // The cursor is placed at the end of the prefilled text.
      input.setSelection(input.getText().length());
      input.setHint(getString(w1.I));
      input.setMinLines(4);
      input.setMaxLines(10);
      input.setTextSize(12.0F);
      FrameLayout container = new FrameLayout(this);
      // Padding is 16dp converted to pixels; at density 2.0 that is 32px on the sides and 16px on
      // top.
      int padding = (int) (16.0F * container.getResources().getDisplayMetrics().density);
      container.setPadding(padding, padding / 2, padding, 0);
      container.addView(input);
      new AlertDialog.Builder(this).setTitle(w1.J).setView(container)
            .setPositiveButton(w1.q, (dialog, which) -> onImportConfirm(input, this, dialog, which))
            .setNegativeButton(w1.k, null).show();
   }

   public final void bindClickListeners() {
      binding.b_3.setOnClickListener(view -> onBackClick(this, view));
      // The checked state is set before the listener is attached, so restoring the saved value
      // does not write it back or show a toast.
      binding.i.setChecked(CacheUtil.INSTANCE.isLandscapeMode(this));
      binding.i.setOnCheckedChangeListener((button, checked) -> onLandscapeChanged(this, button, checked));
      binding.f.setOnClickListener(view -> openFontSettings(this, view));
      binding.g.setOnClickListener(view -> showAboutDialog(this, view));
      binding.c.setOnClickListener(view -> showClearCacheDialog(this, view));
      binding.d.setOnClickListener(view -> showClearFavoritesDialog(this, view));
      binding.e.setOnClickListener(view -> onExportClick(this, view));
      binding.h.setOnClickListener(view -> onImportClick(this, view));
   }

   /**
    * Chooser failures, such as no app that can handle SEND, are swallowed silently.
    */
   public final void shareText(String text) {
      try {
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.SUBJECT", getString(w1.L));
         intent.putExtra("android.intent.extra.TEXT", text);
         startActivity(Intent.createChooser(intent, getString(w1.L)));
      } catch (Exception e) {
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      // Edge-to-edge is enabled before super.onCreate so the window never insets the content
      // itself; applyWindowInsets then pads the root by the system bars instead.
      WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
      super.onCreate(bundle);
      binding = c.c(getLayoutInflater());
      setContentView(binding.getRoot());
      // The theme is applied after setContentView, so it acts on views that already exist.
      applyTheme();
      applyWindowInsets();
      bindClickListeners();
   }
}
