package com.hj.gdt;

/**
 * Runs the deferred ad load once ReLoadUtil has started the SDK.
 */
public interface LoadAdListener {
    void onLoadAd();

    /** Called instead of onLoadAd when the SDK could not be set up, so the load ends as failed. */
    default void onLoadFail(int code, String message) {
    }
}
