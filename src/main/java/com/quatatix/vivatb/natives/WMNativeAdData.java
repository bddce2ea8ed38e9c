/*
 * Declares what one loaded native ad offers the app: creative text, images and app details, hooks
 * to bind its views and media container, video playback control, and registration of callbacks.
 * Lists of these arrive through WMNativeAdLoadListener.onFeedAdLoad. Express and self-rendered ads
 * share this single type and are told apart by isExpressAd. The nested interfaces are the callback
 * and info types these methods take or return.
 */
package com.quatatix.vivatb.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.core.api.ad.feed.WMImage;
import com.quatatix.vivatb.core.api.ad.feed.WMNativeMediaController;
import com.quatatix.vivatb.models.AdInfo;

import java.util.List;

public interface WMNativeAdData {
    void bindImageViews(Context context, List<ImageView> imageViews, int defaultImage);

    void bindMediaView(Context context, ViewGroup mediaLayout);

    /**
     * Takes the root ad view, separate lists of views to treat as click and creative views, and a
     * single dislike view.
     */
    void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView);

    void destroy();

    View getAdChoice();

    AdInfo getAdInfo();

    Bitmap getAdLogo();

    int getAdPatternType();

    View getAppDownloadButton(Context context);

    AppInfo getAppInfo();

    String getCTAText();

    CustomizeVideo getCustomizeVideo();

    String getDesc();

    View getExpressAdView();

    String getIconUrl();

    List<WMImage> getImageList();

    /**
     * Kept alongside getImageList, which returns WMImage objects rather than plain URL strings.
     */
    @Deprecated
    List<String> getImageUrlList();

    int getInteractionType();

    /**
     * The dismiss callback comes through AdShakeViewListener, not WMShakeViewListener, although
     * both declare the same single method.
     */
    View getInteractionWidgetView(ViewGroup container, int width, int height, int margin, AdShakeViewListener listener);

    WMNativeMediaController getMediaController();

    int getNetworkId();

    /**
     * Returned as Object, so callers must cast it to whatever type the underlying network
     * supplies.
     */
    Object getOriginNativeAdData();

    String getTitle();

    WMImage getVideoCoverImage();

    long getVideoDuration();

    int getVideoHeight();

    int getVideoWidth();

    boolean isExpressAd();

    boolean isNativeDrawAd();

    boolean isReady();

    void pauseVideo();

    void render();

    void resumeVideo();

    void setAdLogoParams(FrameLayout.LayoutParams layoutParams);

    void setCloseViewPosition(int position);

    void setDislikeInteractionCallback(Activity activity, WMDislikeInteractionCallback callback);

    void setDownloadListener(AppDownloadListener listener);

    /**
     * Takes NativeAdInteractionListener; WMNativeAdInteractionListener declares the same four
     * callbacks but is not the parameter type here.
     */
    void setInteractionListener(NativeAdInteractionListener listener);

    void setMediaListener(WMNativeADMediaListener listener);

    void setMediaViewOption(WMVideoOption option);

    void setVideoMute(boolean mute);

    void setVideoProgressUpdateInterval(int interval);

    void startVideo();

    void stopVideo();

    interface AppDownloadListener {
        /**
         * Active, failed and paused events carry both total and current byte counts; the finished
         * event carries only the total, and the installed event carries no counts at all.
         */
        void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName);

        void onIdle();

        void onInstalled(String fileName, String appName);
    }

    interface WMNativeAdInteractionListener {
        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, WindMillError windMillError);

        void onADExposed(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    /**
     * Adds progress reports, with current position and duration, to the base media callbacks.
     */
    interface NativeADMediaListenerExt extends WMNativeADMediaListener {
        void onVideoProgressUpdate(long current, long duration);
    }

    interface WMNativeADMediaListener {
        void onVideoCompleted();

        void onVideoError(WindMillError windMillError);

        void onVideoLoad();

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    interface AppInfo {
        String getAppName();

        String getAppPackageName();

        long getAppPackageSize();

        String getAppVersion();

        String getDeveloperName();

        String getFunctionDescUrl();

        String getPermissionInfo();

        String getPermissionInfoUrl();

        String getPrivacyUrl();
    }

    interface WMDislikeInteractionCallback {
        void onCancel();

        void onSelected(int position, String value, boolean enforce);

        void onShow();
    }

    /**
     * For an app that plays the video with its own player: it fetches the URL here and reports
     * playback events, with positions, back to the ad.
     */
    interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoCompleted();

        void reportVideoError(long position, int what, int extra);

        void reportVideoPause(long position);

        void reportVideoPreload();

        void reportVideoResume(long position);

        void reportVideoStart();
    }

    interface AdShakeViewListener {
        void onDismiss();
    }

    interface WMShakeViewListener {
        void onDismiss();
    }

    interface NativeAdInteractionListener {
        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, WindMillError windMillError);

        void onADExposed(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }
}
