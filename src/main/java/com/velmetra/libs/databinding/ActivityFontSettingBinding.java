/*
 * Inflates activity_font_setting with no parent and looks up each child view once by id into a
 * final field; getRoot hands the LinearLayout root to the caller to attach. findViewById gives
 * null for an id missing from the layout, so a renamed id shows up as a null field, not as an
 * error here.
 */
package com.velmetra.libs.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easy.tv.R;

/** View binding of res/layout/activity_font_setting.xml, written by hand (this build has no binding generator). */
public final class ActivityFontSettingBinding {
   private final LinearLayout rootView;
   public final TextView backButton;
   public final TextView resetButton;
   public final LinearLayout familyContainer;
   public final TextView scaleLabel;
   public final SeekBar scaleSeekBar;
   public final TextView previewText;

   private ActivityFontSettingBinding(LinearLayout rootView) {
      this.rootView = rootView;
      backButton = rootView.findViewById(R.id.back_button);
      resetButton = rootView.findViewById(R.id.reset_button);
      familyContainer = rootView.findViewById(R.id.family_container);
      scaleLabel = rootView.findViewById(R.id.scale_label);
      scaleSeekBar = rootView.findViewById(R.id.scale_seek_bar);
      previewText = rootView.findViewById(R.id.preview_text);
   }

   public static ActivityFontSettingBinding inflate(LayoutInflater inflater) {
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFontSettingBinding((LinearLayout) inflater.inflate(R.layout.activity_font_setting, null, false));
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
