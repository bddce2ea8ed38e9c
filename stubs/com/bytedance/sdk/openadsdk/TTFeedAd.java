// Stand-in for the CSJ / GroMore ad SDK's self-render feed ad: the app draws it and registers its views.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

public class TTFeedAd extends TTClientBidding {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    TTFeedAd() {
    }

    /** Clicks on the click views are reported, and the ad counts as shown once the container is on screen. */
    public void registerViewForInteraction(View container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        TTAdSdk.onShown(container, listener::onAdShow);
    }
}
