// Stand-in for the mediation core's native ad item.
package com.quatatix.vivatb.core.standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.core.api.ad.feed.WMImage;
import com.quatatix.vivatb.core.api.ad.feed.WMNativeMediaController;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMVideoOption;

import java.util.Collections;
import java.util.List;

/**
 * A blank, non-express image item with no text and no video. Binding its views reports it exposed;
 * a tap on a click view reports a click.
 */
class StandInNativeAdData implements WMNativeAdData {

    private final AdInfo adInfo;
    private NativeAdInteractionListener interactionListener;

    StandInNativeAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (interactionListener != null) {
                        interactionListener.onADClicked(adInfo);
                    }
                });
            }
        }
        if (interactionListener != null) {
            interactionListener.onADExposed(adInfo);
        }
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public int getAdPatternType() {
        return 2;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImage) {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
    }

    @Override
    public void destroy() {
        interactionListener = null;
    }

    @Override
    public View getAdChoice() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getAppDownloadButton(Context context) {
        return null;
    }

    @Override
    public AppInfo getAppInfo() {
        return null;
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        return null;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public View getInteractionWidgetView(ViewGroup container, int width, int height, int margin, AdShakeViewListener listener) {
        return null;
    }

    @Override
    public WMNativeMediaController getMediaController() {
        return null;
    }

    @Override
    public int getNetworkId() {
        return adInfo.getNetworkId();
    }

    @Override
    public Object getOriginNativeAdData() {
        return null;
    }

    @Override
    public WMImage getVideoCoverImage() {
        return null;
    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void render() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {
    }

    @Override
    public void setCloseViewPosition(int position) {
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, WMDislikeInteractionCallback callback) {
    }

    @Override
    public void setDownloadListener(AppDownloadListener listener) {
    }

    @Override
    public void setMediaListener(WMNativeADMediaListener listener) {
    }

    @Override
    public void setMediaViewOption(WMVideoOption option) {
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void setVideoProgressUpdateInterval(int interval) {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }
}
