/*
 * Callbacks a banner ad gives the app: load result, shown, clicked, closed, and the outcome of
 * each automatic refresh, with failures naming the placement id.
 */
package com.quatatix.vivatb.banner;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

public interface WMBannerAdListener {
    void onAdAutoRefreshFail(WindMillError windMillError, String placementId);

    void onAdAutoRefreshed(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdLoadError(WindMillError windMillError, String placementId);

    void onAdLoadSuccess(String placementId);

    void onAdShown(AdInfo adInfo);
}
