// Stand-in for the Octopus ad SDK's native ad event listener.
package com.octopus.ad;

public interface NativeAdEventListener {
    void onAdShown();

    void onAdClicked();
}
