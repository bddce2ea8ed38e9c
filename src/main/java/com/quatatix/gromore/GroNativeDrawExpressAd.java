package com.quatatix.gromore;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

import java.util.List;
import java.util.Map;

/**
 * Loads draw (full-screen feed) ads that the SDK renders itself; render hands the rendered view
 * back to the app.
 */
public class GroNativeDrawExpressAd extends GroNativeAd {

    public GroNativeDrawExpressAd(WMCustomNativeAdapter adapter, AdListener listener) {
        super(adapter, listener);
    }

    @Override
    public boolean isExpressRender() {
        return true;
    }

    @Override
    public void loadAd(AdSlot.Builder slotBuilder, TTAdNative ttAdNative, Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        nativeAdDataList.clear();
        ttAdNative.loadExpressDrawFeedAd(slotBuilder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callLoadFail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null) {
                    for (TTNativeExpressAd ad : ads) {
                        nativeAdDataList.add(new DrawExpressAdData(ad));
                    }
                }
                callLoadSuccess();
            }
        });
    }

    private static class DrawExpressAdData extends WMCustomNativeAdData {
        private final TTNativeExpressAd ad;

        DrawExpressAdData(TTNativeExpressAd ad) {
            this.ad = ad;
            setIsExpressAd(true);
            setIsNativeDrawAd(true);
        }

        @Override
        public void render() {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    callNativeAdClick();
                }

                @Override
                public void onAdShow(View view, int type) {
                    callNativeAdShow();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    setExpressAdView(view);
                    callNativeAdRenderSuccess(view, width, height);
                }
            });
            ad.render();
        }

        @Override
        public Object getOriginNativeAdData() {
            return ad;
        }
    }
}
