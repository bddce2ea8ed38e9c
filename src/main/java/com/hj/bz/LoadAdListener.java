package com.hj.bz;

/**
 * Runs the deferred ad load once ReLoadUtil has initialised the SDK.
 */
public interface LoadAdListener {
    void onLoadAd();

    /** Called instead of onLoadAd when the SDK could not be set up, so the load ends as failed. */
    default void onLoadFail(int code, String message) {
    }
}
