// Stand-in for the Octopus ad SDK's native ad loader: a load fills one blank ad.
package com.octopus.ad;

import android.content.Context;

public class NativeAd extends OctopusAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String placementId, NativeAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(new NativeAdResponse(context));
    }

    @Override
    void onLoadFailed(int code) {
        listener.onAdFailedToLoad(code);
    }
}
