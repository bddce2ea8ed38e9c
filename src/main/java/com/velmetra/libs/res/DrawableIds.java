package com.velmetra.libs.res;

import com.easy.tv.R;

/** Backgrounds of the font family tiles. */
public final class DrawableIds {
   public static final int optionSelectedBackground = R.drawable.option_selected_background;
   public static final int optionBackground = R.drawable.option_background;
}
