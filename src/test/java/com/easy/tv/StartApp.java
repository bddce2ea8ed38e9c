/*
 * Starts the app the way a user would, with the real EasyTVApp and no BehindTheCheck call, and
 * records what appears. main runs the nested Robolectric test class through JUnitCore, prints any
 * failure traces and exits with 0 on success or 1 otherwise. The test draws the window into a
 * bitmap, overlays the latest dialog if one is showing, prints the visible texts of the frontmost
 * view tree and writes the PNG.
 */
package com.easy.tv;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: the real EasyTVApp and MainActivity, as a user starts the app. Prints the
 * texts on the screen (the dialog's when one is showing) and saves the screen to target/start.png.
 */
public final class StartApp {
   public static void main(String[] args) {
      Result result = JUnitCore.runClasses(Screen.class);
      for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
      System.exit(result.wasSuccessful() ? 0 : 1);
   }

   @RunWith(RobolectricTestRunner.class)
   @Config(application = EasyTVApp.class, qualifiers = "w360dp-h640dp-xhdpi")
   @GraphicsMode(GraphicsMode.Mode.NATIVE)
   public static class Screen {
      @Test
      public void start() throws IOException {
         MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
         // One second of looper time lets posted startup work, such as dialogs, run before the
         // capture.
         ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
         View screen = activity.getWindow().getDecorView();
         // The bitmap takes the laid-out size of the decor view, so the capture matches the
         // window.
         Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         screen.draw(canvas);
         Dialog dialog = ShadowDialog.getLatestDialog();
         if (dialog != null && dialog.isShowing()) {
            screen = dialog.getWindow().getDecorView();
            // Dims the screen with translucent black, then centres the dialog's window over it.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - screen.getWidth()) / 2f, (bitmap.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
         }
         // Because of the reassignment above, only the dialog's texts are printed when a dialog is
         // showing.
         printTexts(screen);
         File png = new File("target/start.png");
         try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
         }
         System.out.println("screenshot: " + png);
      }

      private static void printTexts(View view) {
         // Hidden subtrees are skipped entirely; the walk is depth-first and prints each non-empty
         // TextView in child order.
         if (!view.isShown()) return;
         if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(((TextView) view).getText());
         if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
         }
      }
   }
}
