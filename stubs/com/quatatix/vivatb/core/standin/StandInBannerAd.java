// Stand-in for the mediation core's banner ad.
package com.quatatix.vivatb.core.standin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.WMBannerRefreshListener;
import com.quatatix.vivatb.banner.WMBannerTransferListener;
import com.quatatix.vivatb.core.api.ad.banner.IWMBannerAd;

/**
 * A load hands the banner view a plain placeholder view; the first time it is reported visible,
 * the banner counts as shown. There is no auto-refresh.
 */
class StandInBannerAd extends StandInAd implements IWMBannerAd {

    private final Context context;
    private WMBannerTransferListener listener;
    private boolean shown;

    StandInBannerAd(Context context) {
        this.context = context;
    }

    @Override
    public void setBannerAdListener(WMBannerTransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBannerRefreshListener(WMBannerRefreshListener listener) {
    }

    @Override
    void onLoaded(String placementId) {
        View view = new View(activity != null ? activity : context);
        view.setBackgroundColor(Color.BLACK);
        shown = false;
        listener.onAdLoadSuccess(view, placementId);
    }

    @Override
    void onLoadFailed(WindMillError error, String placementId) {
        listener.onAdLoadError(error, placementId);
    }

    @Override
    public void visibleChange(boolean visible, View view) {
        if (visible && !shown && adInfo != null) {
            shown = true;
            listener.onAdShown(adInfo);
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
