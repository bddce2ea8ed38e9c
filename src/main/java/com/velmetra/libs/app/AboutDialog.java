/*
 * The constructor does all the work: it reads the versionName of the running package, then sets
 * the title, the message and one button, so a caller only has to show the dialog.
 */
package com.velmetra.libs.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.easy.tv.R;

/** The about dialog: the app's name and the installed package's version. */
public final class AboutDialog extends AlertDialog {
   public AboutDialog(Context context) {
      super(context);
      String versionName;
      try {
         versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         versionName = "";
      }
      setTitle(R.string.app_name);
      setMessage(context.getString(R.string.about_version, versionName));
      // With a null listener the button only dismisses the dialog.
      setButton(BUTTON_POSITIVE, context.getString(R.string.got_it), (DialogInterface.OnClickListener) null);
   }
}
