/*
 * Holds everything one update prompt needs; run builds an AlertDialog on the given MainActivity
 * and shows it. All six values are handed unchanged to MainActivity.startUpdate when update_now is
 * pressed. isForceUpdate also decides whether the dialog can be cancelled and whether the later
 * button exists.
 */
package com.velmetra.libs.app;

import android.app.AlertDialog;

import com.easy.tv.MainActivity;
import com.easy.tv.R;

import org.json.JSONObject;

/** Shows a newer version and its notes; a forced update can be neither cancelled nor put off. */
public final class UpdateDialogTask implements Runnable {
   private final MainActivity activity;
   private final String versionName;
   private final String updateContent;
   private final JSONObject json;
   private final boolean isForceUpdate;
   private final int serverVersionCode;

   public UpdateDialogTask(MainActivity activity, String versionName, String updateContent, JSONObject json,
                           boolean isForceUpdate, int serverVersionCode) {
      this.activity = activity;
      this.versionName = versionName;
      this.updateContent = updateContent;
      this.json = json;
      this.isForceUpdate = isForceUpdate;
      this.serverVersionCode = serverVersionCode;
   }

   @Override
   public void run() {
      // The title is update_title, a space, then versionName: a title of "New version" with
      // versionName "2.1" reads "New version 2.1".
      AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.update_title) + " " + versionName)
            .setMessage(updateContent)
            .setCancelable(!isForceUpdate)
            .setPositiveButton(R.string.update_now, (d, w) -> MainActivity.startUpdate(activity, versionName,
                  updateContent, json, isForceUpdate, serverVersionCode));
      // The null listener on update_later just dismisses the dialog.
      if (!isForceUpdate) builder.setNegativeButton(R.string.update_later, null);
      builder.show();
   }
}
