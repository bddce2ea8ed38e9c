package com.hj.ks;

/**
 * The ad request that ReLoadUtil runs once the SDK is on the requested app id.
 */
public interface LoadAdListener {
    void onLoadAd();

    /** Called instead of onLoadAd when the SDK could not be set up, so the load ends as failed. */
    default void onLoadFail(int code, String message) {
    }
}
