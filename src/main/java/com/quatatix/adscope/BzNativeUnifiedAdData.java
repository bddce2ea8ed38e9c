/*
 * Converts one NativeUnifiedAdResponse into the mediation layer's native ad data and binds it to
 * the app's self-rendered views. The constructor copies text fields, starts an asynchronous logo
 * download, sets the pattern type from whether the ad is a video and builds image lists,
 * preferring the multi-image list and falling back to the single image URL. bindImageViews and
 * bindMediaView fill the app's image views or media container, and bindViewForInteraction wraps
 * the app's ad view inside the SDK's container and registers the clickable views. Every bind
 * method reads the stored response and returns early once destroy has cleared it.
 */
package com.quatatix.adscope;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beizi.fusion.NativeUnifiedAdResponse;
import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.feed.WMImage;
import com.quatatix.vivatb.custom.WMCustomNativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 倍智原生统一广告数据
 */
public class BzNativeUnifiedAdData extends WMCustomNativeAdData {
    private static final String TAG = "adscope.BzNativeUnifiedAdData";

    /**
     * Opaque SDK ad object supplied by the caller; it is kept after destroy, so
     * getOriginNativeAdData still returns it.
     */
    private Object nativeAd;

    /**
     * Source of all bind operations; null either because the constructor got null data or because
     * destroy ran.
     */
    private NativeUnifiedAdResponse bzNativeAdResponse;

    /**
     * 从返回的广告数据中填充标题、描述、图标、Logo 及图片列表
     * */
    public BzNativeUnifiedAdData(NativeUnifiedAdResponse data, Object ad, Context context) {
        // With null data nothing is set, leaving every field at the parent's defaults.
        if (data != null) {
            nativeAd = ad;
            bzNativeAdResponse = data;

            String actionText = data.getActionText();
            if (!TextUtils.isEmpty(actionText)) {
                setCTAText(actionText);
            }
            String adLogoUrl = data.getAdLogoUrl();
            if (context != null && !TextUtils.isEmpty(adLogoUrl)) {
                // The logo arrives asynchronously, so setAdLogo may run after the constructor
                // returns and after views were already bound; a failed download leaves the logo
                // unset.
                ImageManager.with(context).getBitmap(adLogoUrl, new ImageManager.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        setAdLogo(bitmap);
                    }

                    @Override
                    public void onBitmapLoadFailed() {
                        // 不需要特别处理
                    }
                });
            }
            setTitle(data.getTitle());
            setDesc(data.getDescription());
            setIconUrl(data.getIconUrl());
            setIsExpressAd(false);
            setIsNativeDrawAd(false);
            setInteractionType(0);
            // The pattern type depends only on the isVideo flag: 4 for video, 2 otherwise.
            if (data.isVideo()) {
                setAdPatternType(4);
            } else {
                setAdPatternType(2);
            }
            List<String> imgList = data.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                List<WMImage> wmImages = new ArrayList<>();
                List<String> imgUrlList = new ArrayList<>();
                // Null URLs are skipped, so with imgList ["a", null, "b"] both lists end up with
                // two entries, "a" and "b", in the same order.
                for (final String imageUrl : imgList) {
                    if (imageUrl != null) {
                        imgUrlList.add(imageUrl);
                        // Each image reports itself as always valid and returns 0 for width and
                        // height.
                        wmImages.add(new WMImage() {
                            @Override
                            public boolean isValid() {
                                return true;
                            }

                            @Override
                            public String getImageUrl() {
                                return imageUrl;
                            }

                            @Override
                            public int getWidth() {
                                return 0;
                            }

                            @Override
                            public int getHeight() {
                                return 0;
                            }
                        });
                    }
                }
                setImageList(wmImages);
                setImageUrlList(imgUrlList);
            } else {
                // Fallback used only when the multi-image list is null or empty; the single URL is
                // checked only for null, so an empty string still produces a one-entry list.
                if (data.getImageUrl() != null) {
                    final String imageUrl = data.getImageUrl();
                    List<WMImage> wmImages = new ArrayList<>();
                    List<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(imageUrl);
                    wmImages.add(new WMImage() {
                        @Override
                        public boolean isValid() {
                            return true;
                        }

                        @Override
                        public String getImageUrl() {
                            return imageUrl;
                        }

                        @Override
                        public int getWidth() {
                            return 0;
                        }

                        @Override
                        public int getHeight() {
                            return 0;
                        }
                    });
                    setImageList(wmImages);
                    setImageUrlList(imgUrlList);
                }
            }
        }
    }

    /**
     * 绑定自渲染多图布局
     */
    @Override
    public void bindImageViews(Context context, List<ImageView> imageViewList, int placeholderResId) {
        NativeUnifiedAdResponse data = bzNativeAdResponse;
        // Nothing is bound without a response or target views, and video ads skip image binding
        // entirely because their content goes through bindMediaView.
        if (data == null || imageViewList == null || imageViewList.isEmpty()) {
            return;
        }

        if (data.isVideo()) {
            return;
        }

        List<String> imgList = data.getImgList();
        if (imgList == null || imgList.isEmpty()) {
            // Unlike the constructor, an empty single URL here means no image is bound at all.
            String imageUrl = data.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            imgList = new ArrayList<>();
            imgList.add(imageUrl);
        }

        // Binds pairwise up to the shorter list; with 3 image views and 2 URLs the third view is
        // left untouched, and with 1 view and 3 URLs only the first URL is shown.
        int renderSize = Math.min(imageViewList.size(), imgList.size());
        for (int i = 0; i < renderSize; i++) {
            ImageView imageView = imageViewList.get(i);
            String imageUrl = imgList.get(i);

            // A null view or blank URL is skipped without shifting the pairing, so view i always
            // receives URL i.
            if (imageView == null || TextUtils.isEmpty(imageUrl)) {
                continue;
            }

            // The placeholder resource is shown both while loading and when loading fails.
            ImageManager.with(context)
                    .load(imageUrl)
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .into(imageView);
        }
    }

    /**
     * 绑定自渲染 大图或视频 布局
     */
    @Override
    public void bindMediaView(Context context, final ViewGroup mediaViewContainer) {
        final NativeUnifiedAdResponse data = bzNativeAdResponse;
        if (data == null) {
            return;
        }

        try {
            // Requires both a video view from the SDK and a container; otherwise the container is
            // left unchanged, including any earlier content.
            View mediaView = data.getVideoView();
            if (mediaView == null || mediaViewContainer == null) {
                return;
            }

            // Clears previous content so repeated binds do not stack media views.
            mediaViewContainer.removeAllViews();
            ViewGroup bzContainer = data.getViewContainer();
            // The SDK's container is preferred over the bare video view when one is provided,
            // unless it already wraps the ad view (bindViewForInteraction).
            if (bzContainer != null && bzContainer.getParent() == null) {
                mediaViewContainer.addView(bzContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                mediaViewContainer.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (final Throwable e) {
            LogFactory.getLogger().e(() -> TAG + " bindMediaView error: " + e.getMessage());
        }
    }

    /**
     * 绑定字段及广告区域
     */
    @Override
    public void bindViewForInteraction(final Context context, final View adReceiverView, List<View> clickableViewList, List<View> creativeViewList, final View adLogoView) {
        NativeUnifiedAdResponse data = bzNativeAdResponse;
        if (data == null) {
            return;
        }

        try {
            // Layout params from the app's view are reused for both the view inside the SDK
            // container and the container in the original parent, defaulting to match-parent when
            // absent.
            ViewGroup.LayoutParams adParams = adReceiverView.getLayoutParams();
            if (adParams == null) {
                adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            ViewGroup bzContainer = data.getViewContainer();
            /**
             * 数据返回的 View 也需要加进当前广告区域
             * */
            if (bzContainer != null && adReceiverView.getParent() != null) {
                ViewGroup parentView = (ViewGroup) adReceiverView.getParent();
                int index = parentView.indexOfChild(adReceiverView);
                parentView.removeView(adReceiverView);
                bzContainer.addView(adReceiverView, adParams);
                parentView.addView(bzContainer, index, adParams);
            } else if (bzContainer != null) {
                bzContainer.addView(adReceiverView, adParams);
            }

            // The creative views are appended into the caller's clickable list itself, so that
            // list is changed and then registered with the SDK as the full clickable set.
            if (clickableViewList != null && creativeViewList != null && !creativeViewList.isEmpty()) {
                clickableViewList.addAll(creativeViewList);
            }

            data.registerViewForInteraction(clickableViewList);

            if (adLogoView != null) {
                // Tapping the ad logo view reports a dislike selection through the parent's
                // callNativeAdDislikeSelect.
                adLogoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callNativeAdDislikeSelect(0, "adscope", true);
                    }
                });
            }
        } catch (final Throwable e) {
            LogFactory.getLogger().e(() -> TAG + " bindViewForInteraction error: " + e.getMessage());
        }
    }

    /**
     * 自渲染无需回调
     */
    @Override
    public void bindDislikeDialog(Activity activity) {
        // 无需回调
    }

    /**
     * 自渲染无需回调
     */
    @Override
    public void render() {
        // 无需回调
    }

    @Override
    public void destroy() {
        // Clears the response after the parent's cleanup so later bind calls return immediately.
        super.destroy();

        bzNativeAdResponse = null;
    }

    @Override
    public Object getOriginNativeAdData() {
        return nativeAd;
    }
}
