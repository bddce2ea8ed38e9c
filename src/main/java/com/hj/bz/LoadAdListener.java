package com.hj.bz;

/**
 * Runs the deferred ad load once ReLoadUtil has initialised the SDK.
 */
public interface LoadAdListener {
    void onLoadAd();
}
