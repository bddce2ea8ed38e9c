// Stand-in for the Octopus ad SDK's loaded native ad: a blank express view, and view registration for clicks and exposure.
package com.octopus.ad;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAdResponse {
    private final View expressView;

    NativeAdResponse(Context context) {
        expressView = new View(context);
    }

    public View getExpressView() {
        return expressView;
    }

    /** Clicks on the click views are reported, and the ad counts as shown once the view is on screen. */
    public void registerViewForInteraction(View view, List<View> clickViews, NativeAdEventListener listener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked());
        }
        if (view.isAttachedToWindow()) {
            OctopusAd.post(listener::onAdShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
