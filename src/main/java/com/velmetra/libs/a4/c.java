package com.velmetra.libs.a4;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.easy.tv.R;

/** View binding of res/layout/activity_settings.xml, written by hand: back (b_3), landscape switch (i) and the rows. */
public final class c {
   private final LinearLayout rootView;
   public final TextView b_3;
   public final Switch i;
   public final TextView f;
   public final TextView g;
   public final TextView c;
   public final TextView d;
   public final TextView e;
   public final TextView h;

   private c(LinearLayout rootView) {
      this.rootView = rootView;
      b_3 = rootView.findViewById(R.id.back_button);
      i = rootView.findViewById(R.id.landscape_switch);
      f = rootView.findViewById(R.id.font_row);
      g = rootView.findViewById(R.id.about_row);
      c = rootView.findViewById(R.id.clear_cache_row);
      d = rootView.findViewById(R.id.clear_favorites_row);
      e = rootView.findViewById(R.id.export_row);
      h = rootView.findViewById(R.id.import_row);
   }

   /** Inflates the layout (the binding's inflate). */
   public static c c(LayoutInflater inflater) {
      return new c((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
