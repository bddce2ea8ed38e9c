package com.quatatix.octopus;

import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

/**
 * Draw (full-screen feed) native ads, which the SDK renders itself.
 */
public class OpNativeAdDraw extends OpNativeAdImpl {

    public OpNativeAdDraw(WMCustomNativeAdapter adapter, AdListener listener) {
        // Draw ads use the SDK's own view, so express mode is always on.
        super(adapter, listener, true);
        // Set after super returns and before any load, so every OpNativeAdData built by this
        // wrapper is marked as a draw ad.
        isDraw = true;
    }
}
