// Stand-in for the Octopus ad SDK's full-screen video listener (the same callbacks as an interstitial).
package com.octopus.ad;

public interface FullScreenVideoAdListener extends InterstitialAdListener {
}
