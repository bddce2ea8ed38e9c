// Stand-in for the mediation core's splash ad.
package com.quatatix.vivatb.core.standin;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.common.util.ViewUtil;
import com.quatatix.vivatb.core.api.ad.splash.IWMSplashAd;
import com.quatatix.vivatb.splash.WMSplashAdListener;

/**
 * A show puts a plain placeholder view into the container, reports it presented, and after
 * SHOW_MS removes it and reports the splash closed.
 */
class StandInSplashAd extends StandInAd implements IWMSplashAd {

    static final long SHOW_MS = 3000L;

    private WMSplashAdListener listener;
    private ViewGroup containerToShowOnLoad;
    private View placeholder;

    @Override
    public void setSplashAdListener(WMSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded(String placementId) {
        listener.onSplashAdSuccessLoad(placementId);
        if (containerToShowOnLoad != null) {
            showAd(containerToShowOnLoad);
            containerToShowOnLoad = null;
        }
    }

    @Override
    void onLoadFailed(WindMillError error, String placementId) {
        listener.onSplashAdFailToLoad(error, placementId);
    }

    @Override
    public void loadAdAndShow(ViewGroup container) {
        containerToShowOnLoad = container;
        loadAd();
    }

    @Override
    public void loadWaterfall() {
        loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {
        String placementId = adSlot != null ? adSlot.getPlacementId() : null;
        StandInAdInfo info = container != null ? takeAd() : null;
        if (info == null) {
            handler.post(() -> listener.onSplashAdFailToPresent(notReady(), placementId));
            return;
        }
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.BLACK);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder = view;
        handler.post(() -> listener.onSplashAdSuccessPresent(info));
        handler.postDelayed(() -> {
            removePlaceholder();
            listener.onSplashClosed(info);
        }, SHOW_MS);
    }

    private void removePlaceholder() {
        ViewUtil.removeChildFromParent(placeholder);
        placeholder = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        removePlaceholder();
    }
}
