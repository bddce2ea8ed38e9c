/*
 * Declares what the core calls on one native item: naming it, giving it the event receiver,
 * binding click, creative, image, media and dislike views, reading its content through
 * getInnerData and driving its video. The item answers through the IWMCustomNativeDataEvent passed
 * to setEvent, so its callbacks reach whichever receiver was set.
 */
package com.quatatix.vivatb.core.api.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatix.vivatb.core.api.event.IWMCustomNativeDataEvent;

import java.util.List;
import java.util.Map;

/**
 * One native item from an adapter, as the core drives it.
 */
public interface IWMCustomNativeAdData {
    void setEvent(IWMCustomNativeDataEvent event);

    void setName(String name);

    void destroy();

    /**
     * clickViews and creativeViews are separate lists, so one view may appear in either or both;
     * creativeView and adPlaceView are single views passed beside them.
     */
    void bindViewForInteraction(Context context, View creativeView, List<View> clickViews, List<View> creativeViews, View adPlaceView);

    WMNativeAdInnerData getInnerData();

    Map<String, Object> getMediaExtraOption();

    long getVideoDuration();

    void bindDislikeDialog(Activity activity);

    void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    void bindMediaView(Context context, ViewGroup mediaLayout);

    View getInteractionWidgetView(ViewGroup parent, int width, int height, int position);

    Object getOriginNativeAdData();

    void pauseVideo();

    void render();

    void resumeVideo();

    void setAdLogoParams(FrameLayout.LayoutParams params);

    void setCloseViewPosition(int position);

    void setVideoMute(boolean mute);

    void setVideoProgressUpdateInterval(int interval);

    void startVideo();

    void stopVideo();
}
