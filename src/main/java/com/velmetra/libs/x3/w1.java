package com.velmetra.libs.x3;

import com.easy.tv.R;

/** The settings page's string ids. */
public final class w1 {
   public static final int C = R.string.favorites_cleared;
   public static final int D = R.string.export_empty;
   public static final int E = R.string.export_title;
   public static final int F = R.string.export_message;
   public static final int G = R.string.import_empty;
   public static final int H = R.string.import_failed;
   public static final int I = R.string.import_hint;
   public static final int J = R.string.import_title;
   public static final int K = R.string.import_result;
   public static final int L = R.string.share_subject;
   public static final int U = R.string.landscape_off;
   public static final int V = R.string.landscape_on;
   public static final int j = R.string.cache_cleared;
   public static final int k = R.string.cancel;
   public static final int m = R.string.export_clip_label;
   public static final int p = R.string.got_it;
   public static final int q = R.string.confirm;
   public static final int r = R.string.clear_cache_message;
   public static final int r0 = R.string.clear_cache_title;
   public static final int s = R.string.clear_favorites_message;
   public static final int s0 = R.string.clear_favorites_title;
   public static final int u0 = R.string.share;
}
