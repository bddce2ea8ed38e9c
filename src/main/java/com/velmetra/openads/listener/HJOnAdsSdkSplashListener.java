package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

/**
 * Only the load outcomes carry the placement id; the present, click and close events carry none.
 */
public interface HJOnAdsSdkSplashListener {
    void onSplashAdSuccessLoad(String placementId);

    /**
     * Also called when a loaded splash fails to present.
     */
    void onSplashAdFailToLoad(HJAdError error, String placementId);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
