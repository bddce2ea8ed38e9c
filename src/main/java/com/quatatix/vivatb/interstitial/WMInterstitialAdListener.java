/*
 * App-facing interstitial listener. Load success, load error and play error identify the ad by
 * placement id, with errors as WindMillError, while click, close, play start and play end carry an
 * AdInfo.
 */
package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

public interface WMInterstitialAdListener {
    void onInterstitialAdClicked(AdInfo adInfo);

    void onInterstitialAdClosed(AdInfo adInfo);

    void onInterstitialAdLoadError(WindMillError windMillError, String placementId);

    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdPlayEnd(AdInfo adInfo);

    void onInterstitialAdPlayError(WindMillError windMillError, String placementId);

    void onInterstitialAdPlayStart(AdInfo adInfo);
}
