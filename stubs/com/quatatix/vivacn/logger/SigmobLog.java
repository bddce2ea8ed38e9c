// Stand-in for com.quatatix.vivacn.logger.SigmobLog (the base ad SDK's logger): writes to logcat.
package com.quatatix.vivacn.logger;

import android.util.Log;

public final class SigmobLog {

    private static final String TAG = "Sigmob";

    private SigmobLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
