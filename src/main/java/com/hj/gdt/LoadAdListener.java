package com.hj.gdt;

/**
 * Runs the deferred ad load once ReLoadUtil has started the SDK.
 */
public interface LoadAdListener {
    void onLoadAd();
}
