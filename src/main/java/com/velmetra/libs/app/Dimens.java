package com.velmetra.libs.app;

import com.easy.tv.R;

/** The main screen's dimension ids. */
public final class Dimens {
   public static final int bottomNavHeight = R.dimen.bottom_nav_height;
}
