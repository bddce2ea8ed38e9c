package com.velmetra.libs.app;

import com.easy.tv.R;

/** The main screen's string ids. */
public final class Strings {
   public static final int updateContentDefault = R.string.update_content_default;
   public static final int blockDialogTitle = R.string.block_dialog_title;
   public static final int blockDialogMessage = R.string.block_dialog_message;
   public static final int exitApp = R.string.exit_app;
   public static final int appName = R.string.app_name;
   public static final int appDescription = R.string.app_description;
}
