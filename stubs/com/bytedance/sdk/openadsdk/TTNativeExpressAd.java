// Stand-in for the CSJ / GroMore ad SDK's express (SDK-rendered) native ad: render gives a blank view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends TTClientBidding {
    private final View expressView;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        expressView = new View(context);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Reports the rendered view; it counts as shown once the app puts it on screen. */
    public void render() {
        ExpressAdInteractionListener l = listener;
        expressView.setOnClickListener(v -> l.onAdClicked(v, 1));
        TTAdSdk.post(() -> l.onRenderSuccess(expressView, -1, -2), 0);
        TTAdSdk.onShown(expressView, () -> l.onAdShow(expressView, 1));
    }
}
