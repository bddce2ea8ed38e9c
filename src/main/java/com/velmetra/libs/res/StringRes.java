package com.velmetra.libs.res;

import com.easy.tv.R;

/** The crash dialog's string ids. */
public final class StringRes {
   public static final int crash_report_title = R.string.crash_report_title;
   public static final int crash_report_clear = R.string.crash_report_clear;
   public static final int cancel = R.string.cancel;
}
