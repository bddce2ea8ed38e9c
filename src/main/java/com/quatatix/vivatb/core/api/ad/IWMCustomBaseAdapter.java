/*
 * Contract between the core and one ad network adapter. The core names the channel, forwards the
 * host activity's lifecycle, passes extra media info, asks for a bidding token, attaches the event
 * sink, loads, checks readiness, reports the bidding outcome and finally destroys the ad.
 */
package com.quatatix.vivatb.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.core.api.event.IWMCustomBaseEvent;
import com.quatatix.vivatb.models.WMBidResult;

import java.util.Map;

/**
 * What the core calls on every ad network adapter.
 */
public interface IWMCustomBaseAdapter {
    void setChannelName(String channelName);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    Object getChannelObject();

    void setMediaExtraInfo(Map<String, Object> extraInfo);

    Map<String, Object> getMediaExtraOption();

    Map<String, Object> getNetworkOption();

    int getBiddingType();

    String getHbResponseStr();

    void updateMediaExtraInfo(String key, Object data);

    void addMediaExtraInfo(String key, Object data);

    Map<String, String> getBiddingToken(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    /**
     * The sink the adapter reports load, show and click results to.
     */
    void setEvent(IWMCustomBaseEvent event);

    void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    boolean isReady();

    /**
     * Gives the adapter the auction outcome so it can send win or loss notices to its network.
     */
    void notifyBiddingResult(WMBidResult result);

    void destroyAd();
}
