/*
 * Callbacks a banner ad uses to hand load and refresh results, including the ad view, back to
 * WMAdViewImpl. That view installs the ad view and forwards the events to its WMBannerAdListener.
 */
package com.quatatix.vivatb.banner;

import android.view.View;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

public interface WMBannerTransferListener {
    void onAdAutoRefreshed(AdInfo adInfo, View bannerView);

    void onAdAutoRefreshFail(WindMillError error, String placementId);

    void onAdLoadSuccess(View bannerView, String placementId);

    void onAdLoadError(WindMillError error, String placementId);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdShown(AdInfo adInfo);
}
