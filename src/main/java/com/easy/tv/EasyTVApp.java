/*
 * Sets up process-wide services when the app starts. A security check gates everything else; only
 * when it passes does the app log a code fingerprint, create the crash handler, initialize the API
 * repository and start the ad SDK. Activities can call checkPreviousCrash to show the saved crash
 * log, which relies on crashHandler being set during that successful start-up.
 */
package com.easy.tv;

import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.easy.tv.data.ApiRepository;
import com.easy.tv.network.Fingerprint;
import com.easy.tv.network.RequestGuard;
import com.easy.tv.util.SecurityChecker;
import com.velmetra.openads.HJAdsSdk;

import kotlin.text.StringsKt;

public final class EasyTVApp extends Application {

    private static final String TAG = "EasyTVApp";

    /**
     * Supplies and clears the saved crash log; it is assigned only after the security check
     * passes.
     */
    private RequestGuard crashHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "Initializing security check...");

        // 安全校验
        if(!SecurityChecker.INSTANCE.initAndCheck(this)) {
            Log.w(TAG, "Security check failed");
            return;
        } else {
            Log.d(TAG, "Security check passed");
        }

        // Any error from the fingerprint is caught and logged, so it does not stop start-up.
        try {
            String fp = Fingerprint.INSTANCE.getCodeFingerprint(this);
            Log.d(TAG, "code fingerprint = " + (fp == null ? "null" : fp));
        } catch (Throwable t) {
            Log.w(TAG, "fingerprint failed: " + t.getMessage());
        }
        crashHandler = RequestGuard.factory.create(this);
        ApiRepository.INSTANCE.init(this);
        initAds();
    }

    private void initAds() {
        // Any Throwable from the ad SDK is caught and logged, so a failed ad set-up does not stop
        // the app.
        try {
            HJAdsSdk sdk = HJAdsSdk.sharedAds();
            sdk.setDebugEnable(false);
            sdk.setPersonalizedAdvertisingOn(true);
            sdk.startWithAppId(this, "YOUR_TOBID_APP_ID");
            Log.i(TAG, "ToBid SDK init done with AppId=YOUR_TOBID_APP_ID");
        } catch (Throwable t) {
            Log.e(TAG, "ToBid SDK init failed", t);
        }
    }

    /**
     * 检测上次崩溃信息并显示弹窗给用户
     */
    public void checkPreviousCrash(AppCompatActivity activity) {
        String lastCrash = crashHandler.getCrashLog();
        // A null or whitespace-only log means there is nothing to report, so no dialog is shown.
        if (lastCrash == null || StringsKt.isBlank(lastCrash)) return;

        // Shows at most the first 500 characters. A 1200-character log shows 500 characters
        // followed by a newline and an ellipsis, while a log of exactly 500 characters shows no
        // suffix.
        String preview = StringsKt.take(lastCrash, 500)
                + (lastCrash.length() > 500 ? "\n..." : "");

        new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.crash_report_title))
                .setMessage(preview)
                .setPositiveButton(getString(R.string.crash_report_clear), (d, w) -> {
                    // Only the positive button clears the stored log; the cancel button leaves it
                    // in place, and setCancelable(false) prevents dismissing the dialog with back
                    // or an outside tap.
                    crashHandler.clearCrash();
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(false)
                .show();
    }
}
