// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk): initialisation and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** An empty app id fails; the result is posted to the main looper. */
    public static void init(Context context, String appId, InitCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(appId)) {
                callback.fail(4000, "app id is empty");
            } else {
                callback.success();
            }
        }, 0);
    }

    /**
     * A fixed string here; the real SDK returns its own version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Runs shown once the view is on screen: now if it is attached, else when it gets attached. */
    static void onShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            post(shown, 0);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
