package com.hj.ks;

/**
 * The ad request that ReLoadUtil runs once the SDK is on the requested app id.
 */
public interface LoadAdListener {
    void onLoadAd();
}
