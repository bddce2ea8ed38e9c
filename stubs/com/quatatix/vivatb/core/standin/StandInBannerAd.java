// Stand-in for the mediation core's banner ad.
package com.quatatix.vivatb.core.standin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.WMBannerRefreshListener;
import com.quatatix.vivatb.banner.WMBannerTransferListener;
import com.quatatix.vivatb.core.api.ad.banner.IWMBannerAd;
import com.quatatix.vivatb.models.AdInfo;

/**
 * A load hands the banner view a plain placeholder view; the first time it is reported visible,
 * the banner counts as shown, and a tap on it is a click. Every REFRESH_MILLIS while the view can
 * refresh (visible), the banner reloads and hands the view a new placeholder.
 */
class StandInBannerAd extends StandInAd implements IWMBannerAd {

    static final long REFRESH_MILLIS = 30_000L;

    private final Context context;
    private WMBannerTransferListener listener;
    private WMBannerRefreshListener refreshListener;
    private boolean shown;
    private boolean refreshing;
    private final Runnable refreshTask = this::refresh;

    StandInBannerAd(Context context) {
        this.context = context;
    }

    @Override
    public void setBannerAdListener(WMBannerTransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBannerRefreshListener(WMBannerRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    void onLoaded(String placementId) {
        View view = new View(activity != null ? activity : context);
        view.setBackgroundColor(Color.BLACK);
        AdInfo info = adInfo;
        view.setOnClickListener(v -> listener.onAdClicked(info));
        shown = false;
        if (refreshing) {
            refreshing = false;
            listener.onAdAutoRefreshed(info, view);
        } else {
            listener.onAdLoadSuccess(view, placementId);
            refreshListener.checkVisibleStart();
        }
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_MILLIS);
    }

    private void refresh() {
        if (refreshListener.isCanRefresh()) {
            refreshing = true;
            loadAd();
        } else {
            handler.postDelayed(refreshTask, REFRESH_MILLIS);
        }
    }

    @Override
    void onLoadFailed(WindMillError error, String placementId) {
        listener.onAdLoadError(error, placementId);
    }

    @Override
    public void visibleChange(boolean visible, View view) {
        if (visible && !shown && adInfo != null) {
            shown = true;
            AdInfo info = adInfo;
            handler.post(() -> listener.onAdShown(info));
        }
    }

    @Override
    public boolean needInVisible(View view) {
        return false;
    }

    @Override
    public boolean unableAnimation(View view) {
        return false;
    }
}
