package com.velmetra.libs.res;

import com.easy.tv.R;

/** The font settings page's string ids. */
public final class StringIds {
   public static final int fontSettingsReset = R.string.font_settings_reset;
}
