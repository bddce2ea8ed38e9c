/*
 * Wraps the ad network's NativeAd so the mediation core can load, report and bid on it. loadAd
 * builds a fresh NativeAd whose listener turns a successful response into one OpNativeAdData and
 * reports it with the ad's price; a failure reports the network's code with ERROR_ADN_LOAD's
 * message. opNativeAd is the state the other methods share: request id, win and loss notices and
 * destroyAd all act on it and do nothing, or return "", while it is null. Express data hands over
 * the network's view when rendered; self-render data registers the views the app binds. isDraw is
 * read when the load callback builds the data, so it must be set before the load finishes.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.view.View;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdEventListener;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Native wrapper over the SDK's native ad: self-render (the app draws the ad and binds its views)
 * or express (the SDK's own view, handed over on render).
 */
public class OpNativeAdImpl extends OpNativeAd {
    private static final String TAG = "octopus.OpNativeAdImpl";

    /**
     * Fixed at construction; it decides both isExpressRender and how every loaded data item
     * registers its views.
     */
    private final boolean isExpress;
    /**
     * Set by the draw wrapper, so the loaded data is marked as a draw (full-screen feed) ad.
     */
    protected boolean isDraw;
    /**
     * Replaced on each loadAd; null before the first load and after destroyAd.
     */
    private NativeAd opNativeAd;

    public OpNativeAdImpl(WMCustomNativeAdapter adapter, AdListener listener, boolean isExpress) {
        super(adapter, listener);
        this.isExpress = isExpress;
    }

    @Override
    public void destroyAd() {
        // The network ad is destroyed and then dropped, so later notices and getRequestId see null
        // and do nothing.
        if (opNativeAd != null) {
            opNativeAd.destroy();
            opNativeAd = null;
        }
        super.destroyAd();
    }

    @Override
    public String getRequestId() {
        return opNativeAd != null ? opNativeAd.getRequestId() : "";
    }

    @Override
    public boolean isExpressRender() {
        return isExpress;
    }

    @Override
    public void loadAd(Context context, String placementId, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        // Emptied first so a reload reports only the new response; the listener receives this list
        // itself, not a copy.
        nativeAdDataList.clear();
        opNativeAd = new NativeAd(context, placementId, new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse response) {
                LogFactory.getLogger().i(TAG, () -> "onAdLoaded");
                // Taken into locals and checked: if destroyAd ran before the network answered,
                // opNativeAd is null and the result is dropped.
                NativeAd ad = opNativeAd;
                AdListener adListener = listener;
                if (ad == null || adListener == null) {
                    return;
                }
                nativeAdDataList.add(new OpNativeAdData(response, isExpress, isDraw));
                adListener.onNativeAdLoadSuccess(nativeAdDataList, ad.getPrice());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogFactory.getLogger().i(TAG, () -> "onAdFailedToLoad: " + errorCode);
                if (listener != null) {
                    // The network's own code becomes the error code; the message is always the
                    // fixed load-failure text.
                    listener.onNativeAdFailToLoad(new WMAdapterError(errorCode, TBError.ERROR_ADN_LOAD.getMessage()));
                }
            }
        });
        // The listener is in place before the request starts, so an early callback is not lost.
        opNativeAd.loadAd();
    }

    @Override
    public void sendLossNotice(int winPrice, String lossReason, String winAdnId) {
        // A loss notice before any load, or after destroy, is dropped.
        if (opNativeAd != null) {
            opNativeAd.sendLossNotice(winPrice, lossReason, winAdnId);
        }
    }

    @Override
    public void sendWinNotice(int secondPrice) {
        if (opNativeAd != null) {
            opNativeAd.sendWinNotice(secondPrice);
        }
    }

    private static class OpNativeAdData extends WMCustomNativeAdData {
        private final NativeAdResponse response;
        private final boolean isExpress;

        OpNativeAdData(NativeAdResponse response, boolean isExpress, boolean isDraw) {
            this.response = response;
            this.isExpress = isExpress;
            setIsExpressAd(isExpress);
            setIsNativeDrawAd(isDraw);
        }

        @Override
        public void render() {
            // Only express data renders here; for self-render the app draws the ad and registers
            // views through bindViewForInteraction.
            if (isExpress) {
                View view = response.getExpressView();
                setExpressAdView(view);
                // The network's view is registered as its own only click view.
                register(view, Collections.singletonList(view));
                callNativeAdRenderSuccess(view, -1, -2);
            }
        }

        @Override
        public void bindViewForInteraction(Context context, View creativeView, List<View> clickViews, List<View> creativeViews, View adPlaceView) {
            super.bindViewForInteraction(context, creativeView, clickViews, creativeViews, adPlaceView);
            // Express data registered its view in render, so only self-render registers here,
            // after the base class has handled the bind.
            if (!isExpress) {
                register(creativeView, clickViews);
            }
        }

        private void register(View view, List<View> clickViews) {
            // The network's shown and click events are relayed as the mediation's show and click
            // callbacks.
            response.registerViewForInteraction(view, clickViews, new NativeAdEventListener() {
                @Override
                public void onAdShown() {
                    callNativeAdShow();
                }

                @Override
                public void onAdClicked() {
                    callNativeAdClick();
                }
            });
        }

        @Override
        public Object getOriginNativeAdData() {
            // The raw network response, for callers that need fields the wrapper does not expose.
            return response;
        }
    }
}
