// Stand-in for the Octopus ad SDK's native ad load listener.
package com.octopus.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailedToLoad(int errorCode);
}
