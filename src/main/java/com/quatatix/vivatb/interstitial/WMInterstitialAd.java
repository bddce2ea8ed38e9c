/*
 * Exposes an interstitial ad to the app by lazily taking the core implementation from Athena's
 * core, registering itself as that implementation's listener, and relaying every callback, after a
 * debug log, to the wrapped app listener in adListener. The expected order is to set the listener
 * and other options, then call loadAd, then showAd once isReady returns true, and destroy last.
 * Setters for filters, listeners, custom group and mixed view only store values in holders
 * inherited from WMBaseAd, which also receives the core ad through attachAd.
 */
package com.quatatix.vivatb.interstitial;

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
import com.quatatix.vivatb.core.api.ad.interstitial.IWMInterstitialAd;
import com.quatatix.vivatb.host.Athena;
import com.quatatix.vivatb.host.ICore;
import com.quatatix.vivatb.mix.custom.IWMCustomMixedAdView;
import com.quatatix.vivatb.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class WMInterstitialAd extends WMBaseAd implements WMInterstitialAdListener {

    public static final String TAG = WMInterstitialAd.class.getName();
    /**
     * Held weakly, so get() can return null if the activity was collected before
     * initInterstitialAd, and setActivity then receives null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Null until initInterstitialAd finds a core ad; every method that uses it checks for null
     * first.
     */
    public IWMInterstitialAd interstitialAd;
    /**
     * Holds the InterstitialAdListenerWrapper, not the app's listener itself; null before
     * setInterstitialAdListener and after destroy.
     */
    public WMInterstitialAdListener adListener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request);
        interstitialAd = null;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Fetches the core ad only once; if the core or getWMInterstitial returns null it returns
     * false and leaves the field null, so a later call retries.
     */
    public final boolean initInterstitialAd() {
        if (interstitialAd == null) {
            ICore core = Athena.getInstance().getCore();
            if (core != null) {
                interstitialAd = core.getWMInterstitial();
                if (interstitialAd != null) {
                    // The core ad is attached and the holder tags set before this object registers
                    // as listener and the activity is passed on.
                    attachAd(interstitialAd);
                    adSourceStatusListenerHolder.setTag(TAG);
                    autoAdLoadListenerHolder.setTag(TAG);
                    // From here on, core callbacks arrive at the overrides below, which log and
                    // then forward to adListener.
                    interstitialAd.setInterstitialAdListener(this);
                    interstitialAd.setActivity(activityRef.get());
                }
            }
        }
        return interstitialAd != null;
    }

    public void loadAd() {
        // Loading needs both the SDK init flag and a core ad; failing either, the app gets
        // ERROR_TOBID_INIT through the load error callback instead of an exception.
        if (WindMillAd.sharedAds().isInit() && initInterstitialAd()) {
            if (interstitialAd != null) {
                // The slot is set on every load, so the core ad always uses this object's current
                // adSlot.
                interstitialAd.setAdSlot(adSlot);
                interstitialAd.loadAd();
            }
        } else {
            onInterstitialAdLoadError(TBError.ERROR_TOBID_INIT, adSlot.getPlacementId());
        }
    }

    public void setInterstitialAdListener(WMInterstitialAdListener wmInterstitialAdListener) {
        LogFactory.getLogger().d(TAG, () -> "setInterstitialAdListener listener=" + wmInterstitialAdListener + ", placementId=" + (adSlot != null ? adSlot.getPlacementId() : "null"));
        // Replacing the listener affects only callbacks that arrive afterwards.
        adListener = new InterstitialAdListenerWrapper(wmInterstitialAdListener);
    }

    /**
     * Does not call initInterstitialAd; without a prior successful loadAd it reports
     * ERROR_TOBID_INIT through the load error callback, not the play error callback.
     */
    public void showAd(Activity activity, HashMap<String, String> options) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity, options);
        } else {
            onInterstitialAdLoadError(TBError.ERROR_TOBID_INIT, adSlot.getPlacementId());
        }
    }

    @Override
    public void destroy() {
        LogFactory.getLogger().d(TAG, () -> buildDestroyMessage());
        // The base class is torn down before the core ad, and adListener is cleared last, so core
        // callbacks after this point are logged but reach no app listener.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        adListener = null;
    }

    /**
     * For adSlot with placement id p1 this yields "destroy placementId=p1", and "destroy
     * placementId=null" when adSlot is null.
     */
    private String buildDestroyMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("destroy").append(" placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    /**
     * Each callback override follows one pattern: log the event, then forward it to adListener if
     * one is set.
     */
    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdPlayStart adInfo=" + adInfo);
        if (adListener != null) {
            adListener.onInterstitialAdPlayStart(adInfo);
        }
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdPlayEnd adInfo=" + adInfo);
        if (adListener != null) {
            adListener.onInterstitialAdPlayEnd(adInfo);
        }
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdPlayError error=" + windMillError + ", placementId=" + placementId);
        if (adListener != null) {
            adListener.onInterstitialAdPlayError(windMillError, placementId);
        }
    }

    /**
     * Returns null before initInterstitialAd has found a core ad.
     */
    public String getLoadFailMessages() {
        if (interstitialAd != null) {
            return interstitialAd.getLoadFailMessages();
        }
        return null;
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdClicked adInfo=" + adInfo);
        if (adListener != null) {
            adListener.onInterstitialAdClicked(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdClosed adInfo=" + adInfo);
        if (adListener != null) {
            adListener.onInterstitialAdClosed(adInfo);
        }
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdLoadSuccess placementId=" + placementId);
        if (adListener != null) {
            adListener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
        LogFactory.getLogger().d(TAG, () -> "onInterstitialAdLoadError error=" + windMillError + ", placementId=" + placementId);
        if (adListener != null) {
            adListener.onInterstitialAdLoadError(windMillError, placementId);
        }
    }

    /**
     * Reports false before a core ad exists, so the app can check this before showAd.
     */
    public boolean isReady() {
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }

    public void setActivityChannelFilterList(Set<Integer> channelIds) {
        LogFactory.getLogger().d(TAG, () -> buildChannelFilterMessage(channelIds));
        activityChannelFilterHolder.set(channelIds);
    }

    /**
     * For channels 1 and 2 and placement p1 the text reads "setActivityChannelFilterList
     * channelIds=[1, 2], placementId=p1".
     */
    private String buildChannelFilterMessage(Set<Integer> channelIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("setActivityChannelFilterList").append(" channelIds=").append(channelIds);
        builder.append(", placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener adSourceStatusListener) {
        LogFactory.getLogger().d(TAG, () -> buildSetAdSourceStatusListenerMessage(adSourceStatusListener));
        // The app listener is wrapped before the holder gets it.
        adSourceStatusListenerHolder.set(new AdSourceStatusListenerWrapper(adSourceStatusListener));
    }

    private String buildSetAdSourceStatusListenerMessage(WMAdSourceStatusListener adSourceStatusListener) {
        StringBuilder builder = new StringBuilder();
        builder.append("setAdSourceStatusListener").append(" listener=").append(adSourceStatusListener);
        builder.append(", placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    public void setAutoAdLoadListener(WMAutoAdLoadListener wmAutoAdLoadListener) {
        LogFactory.getLogger().d(TAG, () -> buildSetAutoAdLoadListenerMessage(wmAutoAdLoadListener));
        // Unlike the ad source status listener, this one is stored without a wrapper.
        autoAdLoadListenerHolder.set(wmAutoAdLoadListener);
    }

    private String buildSetAutoAdLoadListenerMessage(WMAutoAdLoadListener wmAutoAdLoadListener) {
        StringBuilder builder = new StringBuilder();
        builder.append("setAutoAdLoadListener").append(" mAutoAdLoadListener=").append(wmAutoAdLoadListener);
        builder.append(", placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    public void setCustomGroup(HashMap<String, String> customGroup) {
        LogFactory.getLogger().d(TAG, () -> buildCustomGroupMessage(customGroup));
        customGroupHolder.set(customGroup);
    }

    private String buildCustomGroupMessage(HashMap<String, String> customGroup) {
        StringBuilder builder = new StringBuilder();
        builder.append("setCustomGroup").append(" customGroup=");
        builder.append(customGroup);
        builder.append(", placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    public void setCustomMixedAdView(IWMCustomMixedAdView customMixedAdView) {
        LogFactory.getLogger().d(TAG, () -> buildCustomMixedAdViewMessage(customMixedAdView));
        customMixedAdViewHolder.set(customMixedAdView);
    }

    private String buildCustomMixedAdViewMessage(IWMCustomMixedAdView customMixedAdView) {
        StringBuilder builder = new StringBuilder();
        builder.append("setCustomMixedAdView").append(" mixedAdView=").append(customMixedAdView);
        builder.append(", placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    public void setFilter(WMAdFilter filter) {
        LogFactory.getLogger().d(TAG, () -> buildFilterMessage(filter));
        filterHolder.set(filter);
    }

    private String buildFilterMessage(WMAdFilter filter) {
        StringBuilder builder = new StringBuilder();
        builder.append("setFilter").append(" filter=").append(filter).append(", placementId=");
        builder.append(adSlot != null ? adSlot.getPlacementId() : "null");
        return builder.toString();
    }

    /**
     * Returns the wrapper built in setInterstitialAdListener, not the listener the app passed in,
     * or null if none was set or after destroy.
     */
    public final WMInterstitialAdListener getAdListener() {
        return adListener;
    }
}
