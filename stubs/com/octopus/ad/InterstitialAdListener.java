// Stand-in for the Octopus ad SDK's interstitial listener.
package com.octopus.ad;

public interface InterstitialAdListener {
    void onAdCacheLoaded(boolean success);

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();

    void onAdShown();
}
