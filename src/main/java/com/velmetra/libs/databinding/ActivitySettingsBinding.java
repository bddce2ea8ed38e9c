package com.velmetra.libs.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.easy.tv.R;

/** View binding of res/layout/activity_settings.xml, written by hand (this build has no binding generator). */
public final class ActivitySettingsBinding {
   private final LinearLayout rootView;
   public final TextView backButton;
   public final Switch landscapeSwitch;
   public final TextView fontRow;
   public final TextView aboutRow;
   public final TextView clearCacheRow;
   public final TextView clearFavoritesRow;
   public final TextView exportRow;
   public final TextView importRow;

   private ActivitySettingsBinding(LinearLayout rootView) {
      this.rootView = rootView;
      backButton = rootView.findViewById(R.id.back_button);
      landscapeSwitch = rootView.findViewById(R.id.landscape_switch);
      fontRow = rootView.findViewById(R.id.font_row);
      aboutRow = rootView.findViewById(R.id.about_row);
      clearCacheRow = rootView.findViewById(R.id.clear_cache_row);
      clearFavoritesRow = rootView.findViewById(R.id.clear_favorites_row);
      exportRow = rootView.findViewById(R.id.export_row);
      importRow = rootView.findViewById(R.id.import_row);
   }

   public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
      return new ActivitySettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
