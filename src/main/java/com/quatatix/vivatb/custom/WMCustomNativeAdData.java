/*
 * Base for a channel's native ad. The channel implementation copies its ad's content (title,
 * description, images, icon, call-to-action text, eCPM, video size and options, express view) into
 * a WMNativeAdInnerData through the final setters, and the host reads it back with getInnerData.
 * Binding, rendering and video-control methods default to doing nothing, so a subclass overrides
 * only what its channel supports. destroy logs and then defers to the parent class.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.feed.WMImage;
import com.quatatix.vivatb.core.api.ad.feed.WMNativeAdInnerData;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;
import com.quatatix.vivatb.natives.WMVideoOption;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdData extends WMCustomNativeAdDataEvent {

    public static final String LOG_TAG = "WMCustomNativeAdData";

    /**
     * This is created with the object and shared with the host through getInnerData. The field is
     * public and not final, so each setter checks it for null and silently skips the write if it
     * has been cleared.
     */
    public WMNativeAdInnerData innerData = new WMNativeAdInnerData();

    @Override
    public void bindViewForInteraction(Context context, View creativeView, List<View> clickViews, List<View> creativeViews, View adPlaceView) {
        // The default only logs, and no views are registered for clicks unless a subclass
        // overrides this.
        LogFactory.getLogger().d(LOG_TAG, () -> "bindViewForInteraction: start bind view");
    }

    public final void setAppInfo(WMNativePrivacyInfo appInfo) {
        if (null != innerData) {
            innerData.setAppInfo(appInfo);
        }
    }

    public final void setIconUrl(String iconUrl) {
        if (null != innerData) {
            innerData.setIconUrl(iconUrl);
        }
    }


    public final void setAdChoice(View adChoice) {
        if (null != innerData) {
            innerData.setAdChoice(adChoice);
        }
    }

    public final void setAdLogo(Bitmap adLogo) {
        if (null != innerData) {
            innerData.setAdLogo(adLogo);
        }
    }

    public final void setImageList(List<WMImage> imageList) {
        if (null != innerData) {
            innerData.setImageList(imageList);
        }
    }


    public final void setImageUrlList(List<String> imageUrls) {
        if (null != innerData) {
            innerData.setImageUrlList(imageUrls);
        }
    }

    public final void setInteractionType(int interactionType) {
        if (null != innerData) {
            innerData.setInteractionType(interactionType);
        }
    }

    public final void setIsNativeDrawAd(boolean isNativeDrawAd) {
        if (null != innerData) {
            innerData.setIsNativeDrawAd(isNativeDrawAd);
        }
    }

    public final void setTitle(String title) {
        if (null != innerData) {
            innerData.setTitle(title);
        }
    }

    public final void setAdPatternType(int adPatternType) {
        if (null != innerData) {
            innerData.setAdPatternType(adPatternType);
        }
    }

    public final void setDesc(String desc) {
        if (null != innerData) {
            innerData.setDesc(desc);
        }
    }

    public final void setCTAText(String ctaText) {
        if (null != innerData) {
            innerData.setCTAText(ctaText);
        }
    }

    public final void setEcpm(String ecpm) {
        if (null != innerData) {
            innerData.setEcpm(ecpm);
        }
    }

    public final void setIsExpressAd(boolean isExpressAd) {
        if (null != innerData) {
            innerData.setIsExpressAd(isExpressAd);
        }
    }

    /**
     * 设置渲染后的模板广告视图, 将模板广告视图回传给sdk
     *
     * @param expressAdView 模板渲染后的view
     */
    public final void setExpressAdView(View expressAdView) {
        if (null != innerData) {
            innerData.setExpressAdView(expressAdView);
        }
    }


    public WMVideoOption getMediaViewOption() {
        // This returns null when innerData has been cleared, and otherwise whatever video option
        // innerData holds.
        return null != innerData ? innerData.getVideoOption() : null;
    }

    /**
     * Unlike most setters here this is not final, so a subclass may intercept the video option.
     */
    public void setMediaViewOption(WMVideoOption videoOption) {
        if (innerData != null) {
            innerData.setVideoOption(videoOption);
        }
    }

    /**
     * 允许渠道透出视频实际的高度.
     *
     * @param videoHeight 视频高度
     */
    public final void setVideoHeight(int videoHeight) {
        if (innerData != null) {
            innerData.setVideoHeight(videoHeight);
        }
    }

    /**
     * 允许渠道透出视频实际的宽度.
     *
     * @param videoWidth 视频宽度
     */
    public final void setVideoWidth(int videoWidth) {
        if (innerData != null) {
            innerData.setVideoWidth(videoWidth);
        }
    }


    @Override
    public WMNativeAdInnerData getInnerData() {
        return innerData;
    }

    public void setCustomizeVideo(WMNativeAdData.CustomizeVideo customizeVideo) {
        // This is not final either, so a subclass may replace how a customize-video handle is
        // stored.
        if (null != innerData) {
            innerData.setCustomizeVideo(customizeVideo);
        }
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        // This returns an immutable empty map unless a subclass supplies options.
        return Collections.emptyMap();
    }

    @Override
    public long getVideoDuration() {
        // -1 is returned whenever a subclass does not report a duration.
        return -1;
    }

    /**
     * This and the binding, render and video-control hooks below are no-ops by default, so a
     * channel without these features can leave them as they are.
     */
    @Override
    public void bindDislikeDialog(Activity activity) {
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaLayout) {
    }

    @Override
    public View getInteractionWidgetView(ViewGroup parent, int width, int height, int position) {
        // This returns null, so the host gets no interaction widget unless a subclass builds one.
        return null;
    }

    @Override
    public Object getOriginNativeAdData() {
        // By default no underlying channel ad object is exposed.
        return null;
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
    public void setAdLogoParams(FrameLayout.LayoutParams params) {
    }

    @Override
    public void setCloseViewPosition(int position) {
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


    @Override
    public void destroy() {
        // The log is written before teardown is handed to WMCustomNativeAdDataEvent.destroy, so
        // the message comes before anything the parent does.
        LogFactory.getLogger().d(LOG_TAG, () -> "destroy: destroy ad data");
        super.destroy();
    }
}
