/*
 * Fronts a rewarded video ad for an app. initRewardAd lazily fetches the inner reward ad from the
 * host core, attaches it to WMBaseAd and subscribes this object to its events. Each event is
 * logged with the real ad info and then relayed to the app through RewardAdListenerWrapper, so the
 * app sees EmptyAdInfo. Only loadAd creates the inner ad, so loadAd must run before showAd,
 * isReady or getLoadFailMessages return anything useful. Configuration setters only store values
 * in holders inherited from WMBaseAd.
 */
package com.quatatix.vivatb.reward;

import android.app.Activity;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AdSourceStatusListenerWrapper;
import com.quatatix.vivatb.base.TBError;
import com.quatatix.vivatb.base.WMAutoAdLoadListener;
import com.quatatix.vivatb.base.WMBaseAd;
import com.quatatix.vivatb.common.logger.LogFactory;
import com.quatatix.vivatb.core.api.ad.reward.IWMRewardAd;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.host.ICore;
import com.quatatix.vivatb.mix.custom.IWMCustomMixedAdView;
import com.quatatix.vivatb.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class WMRewardAd extends WMBaseAd implements WMRewardAdListener {

    /**
     * Also set as the tag on the source-status and auto-load holders once the inner ad is
     * attached.
     */
    public static final String LOG_TAG = "com.quatatix.vivatb.reward.WMRewardAd";

    /**
     * Held weakly so this object does not keep the activity alive. initRewardAd hands the inner ad
     * whatever get() returns, which is null if the activity was already collected.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * setRewardAdListener fills this with a wrapper around the app's listener, and destroy clears
     * it so later events are dropped.
     */
    public WMRewardAdListener rewardAdListener;
    /**
     * Filled on the first successful initRewardAd and then kept. Null means loadAd has not run or
     * the core had no ad to give.
     */
    public IWMRewardAd rewardAd = null;
    public final WMRewardAdRequest request;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request);
        this.request = request;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns true at once when the inner ad already exists, so repeated loads reuse it. Otherwise
     * it asks the core for a new one and, if one is given, attaches it, tags the holders,
     * subscribes this object and passes the activity. It returns false when the core or the ad is
     * missing, and the caller then reports an init error.
     */
    private boolean initRewardAd() {
        if (rewardAd != null) {
            return true;
        }
        ICore core = Athena.getInstance().getCore();
        if (core != null) {
            rewardAd = core.getWMReward();
            if (rewardAd != null) {
                super.attachAd(rewardAd);
                adSourceStatusListenerHolder.setTag(LOG_TAG);
                autoAdLoadListenerHolder.setTag(LOG_TAG);
                // Registering this object rather than the app listener keeps logging here. It also
                // lets setRewardAdListener change the target later without touching the inner ad.
                rewardAd.setRewardAdListener(this);
                rewardAd.setActivity(activityRef.get());
            }
        }
        return rewardAd != null;
    }

    @Override
    public void destroy() {
        LogFactory.getLogger().d(LOG_TAG, () -> buildDestroyLog());
        super.destroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAdListener = null;
    }

    /**
     * Returns null when the inner ad was never created, whereas WMSplashAd returns an empty string
     * in that case.
     */
    public String getLoadFailMessages() {
        if (rewardAd != null) {
            return rewardAd.getLoadFailMessages();
        }
        return null;
    }

    public WMRewardAdRequest getRequest() {
        return request;
    }

    /**
     * Stays false until loadAd has created the inner ad; after that the inner ad decides.
     */
    public boolean isReady() {
        if (rewardAd != null) {
            return rewardAd.isReady();
        }
        return false;
    }

    /**
     * SDK init is checked before initRewardAd, so no core lookup happens while the SDK is not
     * started. Any failure goes through onVideoAdLoadError with ERROR_TOBID_INIT, which logs it
     * and then reaches the app listener if one is set. The slot is pushed to the inner ad on every
     * load, so a changed slot takes effect at the next load.
     */
    public void loadAd() {
        if ((!WindMillAd.sharedAds().isInit() || !initRewardAd()) || rewardAd == null) {
            onVideoAdLoadError(TBError.ERROR_TOBID_INIT, adSlot.getPlacementId());
        } else {
            rewardAd.setAdSlot(adSlot);
            rewardAd.loadAd();
        }
    }

    /**
     * Each callback below is called by the inner ad. It logs the real ad info and forwards to the
     * app listener, if one is set, and the wrapper there swaps in EmptyAdInfo.
     */
    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdClicked adInfo=" + adInfo);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdClicked(adInfo);
        }
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdClosed adInfo=" + adInfo);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdClosed(adInfo);
        }
    }

    @Override
    public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdLoadError error=" + windMillError + ", placementId=" + placementId);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdLoadError(windMillError, placementId);
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdLoadSuccess placementId=" + placementId);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdLoadSuccess(placementId);
        }
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdPlayEnd adInfo=" + adInfo);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdPlayEnd(adInfo);
        }
    }

    @Override
    public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdPlayError error=" + windMillError + ", placementId=" + placementId);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdPlayError(windMillError, placementId);
        }
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoAdPlayStart adInfo=" + adInfo);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoAdPlayStart(adInfo);
        }
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
        LogFactory.getLogger().d(LOG_TAG, () -> "onVideoRewarded adInfo=" + adInfo + ", rewardInfo=" + wmRewardInfo);
        if (rewardAdListener != null) {
            rewardAdListener.onVideoRewarded(adInfo, wmRewardInfo);
        }
    }

    /**
     * The setters below only log and store into base-class holders. They never touch rewardAd, so
     * the order relative to loadAd does not matter to them.
     */
    public void setActivityChannelFilterList(Set<Integer> channelIds) {
        LogFactory.getLogger().d(LOG_TAG, () -> buildChannelFilterLog(channelIds));
        activityChannelFilterHolder.set(channelIds);
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener adSourceStatusListener) {
        LogFactory.getLogger().d(LOG_TAG, () -> buildSourceStatusListenerLog(adSourceStatusListener));
        adSourceStatusListenerHolder.set(new AdSourceStatusListenerWrapper(adSourceStatusListener));
    }

    public void setAutoAdLoadListener(WMAutoAdLoadListener autoAdLoadListener) {
        LogFactory.getLogger().d(LOG_TAG, () -> buildAutoLoadListenerLog(autoAdLoadListener));
        autoAdLoadListenerHolder.set(autoAdLoadListener);
    }

    public void setCustomGroup(HashMap<String, String> customGroup) {
        LogFactory.getLogger().d(LOG_TAG, () -> buildCustomGroupLog(customGroup));
        customGroupHolder.set(customGroup);
    }

    public void setCustomMixedAdView(IWMCustomMixedAdView mixedAdView) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setCustomMixedAdView mixedAdView=" + mixedAdView + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        customMixedAdViewHolder.set(mixedAdView);
    }

    public void setFilter(WMAdFilter filter) {
        LogFactory.getLogger().d(LOG_TAG, () -> buildFilterLog(filter));
        filterHolder.set(filter);
    }

    /**
     * Each call replaces the previous listener with a new wrapper. Passing null still gives a
     * non-null field whose wrapper drops all events.
     */
    public void setRewardAdListener(WMRewardAdListener listener) {
        LogFactory.getLogger().d(LOG_TAG, () -> "setRewardAdListener listener=" + listener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        rewardAdListener = new RewardAdListenerWrapper(listener);
    }

    /**
     * This does not create the inner ad. Without a prior loadAd it reports ERROR_TOBID_INIT
     * through the load-error callback rather than a play error. The activity given here is used
     * for showing and is separate from the weakly held one passed at creation.
     */
    public void showAd(Activity activity, HashMap<String, String> options) {
        if (rewardAd != null) {
            rewardAd.showAd(activity, options);
        } else {
            onVideoAdLoadError(TBError.ERROR_TOBID_INIT, adSlot.getPlacementId());
        }
    }

    /**
     * Returns the wrapper, not the listener object the app passed in.
     */
    public final WMRewardAdListener getRewardAdListener() {
        return rewardAdListener;
    }

    /**
     * The build*Log helpers are called only from lambdas handed to the logger, so whether they run
     * is up to the logger. Each prints "null" for the placement when adSlot is unset.
     */
    private String buildDestroyLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("destroy placementId=");
        sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return sb.toString();
    }

    private String buildSourceStatusListenerLog(WMAdSourceStatusListener listener) {
        StringBuilder sb = new StringBuilder();
        sb.append("setAdSourceStatusListener listener=");
        sb.append(listener);
        sb.append(", placementId=");
        sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return sb.toString();
    }

    private String buildFilterLog(WMAdFilter filter) {
        StringBuilder sb = new StringBuilder();
        sb.append("setFilter filter=");
        sb.append(filter);
        sb.append(", placementId=");
        sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return sb.toString();
    }

    private String buildChannelFilterLog(Set<Integer> channelIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("setActivityChannelFilterList channelIds=");
        sb.append(channelIds);
        sb.append(", placementId=");
        sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return sb.toString();
    }

    private String buildCustomGroupLog(HashMap<String, String> customGroup) {
        StringBuilder sb = new StringBuilder();
        sb.append("setCustomGroup customGroup=");
        sb.append(customGroup);
        sb.append(", placementId=");
        sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return sb.toString();
    }

    private String buildAutoLoadListenerLog(WMAutoAdLoadListener listener) {
        StringBuilder sb = new StringBuilder();
        sb.append("setAutoAdLoadListener mAutoAdLoadListener=");
        sb.append(listener);
        sb.append(", placementId=");
        sb.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return sb.toString();
    }
}
