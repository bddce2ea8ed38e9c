package com.quatatix.gromore;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

import java.util.List;
import java.util.Map;

/**
 * Loads self-render feed ads: the app draws each ad and binds its views, which the SDK watches for
 * clicks and exposure.
 */
public class GroNativeAdNormalAd extends GroNativeAd {

    public GroNativeAdNormalAd(WMCustomNativeAdapter adapter, AdListener listener) {
        super(adapter, listener);
    }

    @Override
    public void loadAd(AdSlot.Builder slotBuilder, TTAdNative ttAdNative, Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        nativeAdDataList.clear();
        ttAdNative.loadFeedAd(slotBuilder.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                callLoadFail(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null) {
                    for (TTFeedAd ad : ads) {
                        nativeAdDataList.add(new FeedAdData(ad));
                    }
                }
                callLoadSuccess();
            }
        });
    }

    private static class FeedAdData extends WMCustomNativeAdData {
        private final TTFeedAd ad;

        FeedAdData(TTFeedAd ad) {
            this.ad = ad;
            setIsExpressAd(false);
        }

        @Override
        public void bindViewForInteraction(Context context, View creativeView, List<View> clickViews, List<View> creativeViews, View adPlaceView) {
            super.bindViewForInteraction(context, creativeView, clickViews, creativeViews, adPlaceView);
            ad.registerViewForInteraction(creativeView, clickViews, new TTFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callNativeAdClick();
                }

                @Override
                public void onAdShow() {
                    callNativeAdShow();
                }
            });
        }

        @Override
        public Object getOriginNativeAdData() {
            return ad;
        }
    }
}
