/*
 * The core banner ad a banner facade drives: besides the base ad calls it takes the transfer and
 * refresh listeners, reports readiness and hears about visibility changes of the banner's view.
 */
package com.quatatix.vivatb.core.api.ad.banner;

import android.view.View;

import com.quatatix.vivatb.banner.WMBannerRefreshListener;
import com.quatatix.vivatb.banner.WMBannerTransferListener;
import com.quatatix.vivatb.core.api.ad.base.IWMBaseAd;

public interface IWMBannerAd extends IWMBaseAd {
    void setBannerAdListener(WMBannerTransferListener listener);

    void setBannerRefreshListener(WMBannerRefreshListener listener);

    boolean isReady();

    void visibleChange(boolean visible, View view);

    boolean needInVisible(View view);

    boolean unableAnimation(View view);
}
