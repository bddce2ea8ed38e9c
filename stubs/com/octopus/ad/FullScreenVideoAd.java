// Stand-in for the Octopus ad SDK's full-screen video ad (it behaves as its interstitial ad).
package com.octopus.ad;

import android.content.Context;

public class FullScreenVideoAd extends InterstitialAd {
    public FullScreenVideoAd(Context context, String placementId, FullScreenVideoAdListener listener) {
        super(context, placementId, listener);
    }
}
