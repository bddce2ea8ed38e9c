// Stand-in for the CSJ ad SDK's splash ad: a blank view that reports shown when put on screen and closed after its countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public class CSJSplashAd extends TTClientBidding {
    private static final long COUNTDOWN_MS = 5000;
    private final View splashView;
    private final MediationSplashManager mediationManager = new MediationSplashManager(this);
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** A blank ad downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationSplashManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Here the close always comes five seconds after showing, with close type 1, and there is no
     * skip button as in the SDK's splash.
     */
    public void showSplashView(ViewGroup container) {
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TTAdSdk.onShown(splashView, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            TTAdSdk.post(() -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, 1);
                }
            }, COUNTDOWN_MS);
        });
    }
}
