// Stand-in for the Octopus ad SDK's interstitial ad: a show reports shown, then closed; each ad shows once.
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd extends OctopusAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId, InterstitialAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    /** A blank ad has no landing page to open. */
    public void openAdInNativeBrowser(boolean open) {
    }

    @Override
    void onLoaded() {
        listener.onAdCacheLoaded(true);
        listener.onAdLoaded();
    }

    @Override
    void onLoadFailed(int code) {
        listener.onAdFailedToLoad(code);
    }

    public boolean isValid() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        post(() -> {
            listener.onAdShown();
            listener.onAdClosed();
        });
    }
}
