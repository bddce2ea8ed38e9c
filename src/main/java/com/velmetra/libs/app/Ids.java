package com.velmetra.libs.app;

import com.easy.tv.R;

/** Ids of the bottom navigation's items, in pager order. */
public final class Ids {
   public static final int navHome = R.id.nav_home;
   public static final int navSecondTab = R.id.nav_second_tab;
   public static final int navThirdTab = R.id.nav_third_tab;
   public static final int navFourthTab = R.id.nav_fourth_tab;
}
